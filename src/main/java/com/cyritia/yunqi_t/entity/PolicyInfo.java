/*
 * Holds one insurance policy as a plain serializable data object. The outer class carries the
 * policy category, start and end times and a page link, and groups the rest into three nested
 * beans: the basic review data, the policy holder with the device, and a list of photos. Every
 * member is a private field with a plain getter and setter, so nothing is validated, computed or
 * kept in step, and callers fill an instance field by field and read it back. Nested beans and the
 * list are held by reference, so changes made through a returned bean or list show up in this
 * policy.
 */
package com.cyritia.yunqi_t.entity;

import java.io.Serializable;
import java.util.List;

public class PolicyInfo implements Serializable {

	/**
	 * Fixed so the serialized form of the outer class stays readable while its fields change
	 * compatibly. The nested classes declare none, so the JVM computes theirs from their own
	 * structure, and that value shifts whenever their fields change.
	 */
	private static final long serialVersionUID = 1L;

	private String h5Url;
	// 保单基本信息
	private BasicInfoDtoBean basicInfoDto;
	private String plcCate;//保单分类
	private String plcCateId;//保单分类id号
	private String plcSimpleCate;//保单分类简述
	/**
	 * Start and end times are kept as strings exactly as set; no parsing, and no check that the
	 * end comes after the start, is done here.
	 */
	private String startTime;//起保时间
	private String endTime;//到期时间
	// 投保人信息
	private HolderDtoBean holderDto;
	// 保险照片
	private List<ImgDtosBean> imgDtos;
	
	public void setPlcCateId(String plcCateId) {
		this.plcCateId = plcCateId;
	}
	
	public String getPlcCateId() {
		return plcCateId;
	}

	public String getH5Url() {
		return h5Url;
	}

	public void setH5Url(String h5Url) {
		this.h5Url = h5Url;
	}

	public BasicInfoDtoBean getBasicInfoDto() {
		return basicInfoDto;
	}

	public void setBasicInfoDto(BasicInfoDtoBean basicInfoDto) {
		this.basicInfoDto = basicInfoDto;
	}

	public String getPlcCate() {
		return plcCate;
	}

	public void setPlcCate(String plcCate) {
		this.plcCate = plcCate;
	}

	public String getPlcSimpleCate() {
		return plcSimpleCate;
	}

	public void setPlcSimpleCate(String plcSimpleCate) {
		this.plcSimpleCate = plcSimpleCate;
	}

	public String getStartTime() {
		return startTime;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public String getEndTime() {
		return endTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public HolderDtoBean getHolderDto() {
		return holderDto;
	}

	public void setHolderDto(HolderDtoBean holderDto) {
		this.holderDto = holderDto;
	}

	public List<ImgDtosBean> getImgDtos() {
		return imgDtos;
	}

	/**
	 * Stores the caller's list itself, not a copy, and accepts null. In that case getImgDtos
	 * returns null, so readers must check before iterating.
	 */
	public void setImgDtos(List<ImgDtosBean> imgDtos) {
		this.imgDtos = imgDtos;
	}

	/**
	 * Review and status data of the policy. The int status codes start at 0 when never set, so
	 * this class alone cannot tell 0 apart from an unset value.
	 */
	public static class BasicInfoDtoBean implements Serializable {
		private String plcNo;// 保险单号
		private int preStatus;// 预审状态
		private String preRejectMsg;//预审调整或拒赔原因
		private int preValue;// 预审估值
		private int finalStatus;// 终审结果
		private String finalRejectMsg;//终审调整或拒赔原因
		private int finalValue;// 终审估值
		private String finalTime;//终审时间
		private int restTime;// 剩余审核时间
		private int financed;//评估状态
		/**
		 * Held as a double while the pre and final valuations are ints, so a valuation such as
		 * 1200 and an amount such as 1200.5 use different types.
		 */
		private double financeValue;//理赔金额
		private int plcStatus;//保单状态
		private String markWords;//保单预审,保单终审内容简述
		private String prtnCode;//合作伙伴
		
		
		
		public String getPrtnCode() {
			return prtnCode;
		}

		public void setPrtnCode(String prtnCode) {
			this.prtnCode = prtnCode;
		}

		public String getMarkWords() {
			return markWords;
		}

		public void setMarkWords(String markWords) {
			this.markWords = markWords;
		}

		public int getPlcStatus() {
			return plcStatus;
		}

		public void setPlcStatus(int plcStatus) {
			this.plcStatus = plcStatus;
		}

		public int getFinanced() {
			return financed;
		}

		public void setFinanced(int financed) {
			this.financed = financed;
		}

		public double getFinanceValue() {
			return financeValue;
		}

		public void setFinanceValue(double financeValue) {
			this.financeValue = financeValue;
		}

		public String getPlcNo() {
			return plcNo;
		}

		public void setPlcNo(String plcNo) {
			this.plcNo = plcNo;
		}

		public int getPreStatus() {
			return preStatus;
		}

		public void setPreStatus(int preStatus) {
			this.preStatus = preStatus;
		}

		public String getPreRejectMsg() {
			return preRejectMsg;
		}

		public void setPreRejectMsg(String preRejectMsg) {
			this.preRejectMsg = preRejectMsg;
		}

		public int getPreValue() {
			return preValue;
		}

		public void setPreValue(int preValue) {
			this.preValue = preValue;
		}

		public int getFinalStatus() {
			return finalStatus;
		}

		public void setFinalStatus(int finalStatus) {
			this.finalStatus = finalStatus;
		}

		public String getFinalRejectMsg() {
			return finalRejectMsg;
		}

		public void setFinalRejectMsg(String finalRejectMsg) {
			this.finalRejectMsg = finalRejectMsg;
		}

		public int getFinalValue() {
			return finalValue;
		}

		public void setFinalValue(int finalValue) {
			this.finalValue = finalValue;
		}

		public String getFinalTime() {
			return finalTime;
		}

		public void setFinalTime(String finalTime) {
			this.finalTime = finalTime;
		}

		public int getRestTime() {
			return restTime;
		}

		public void setRestTime(int restTime) {
			this.restTime = restTime;
		}
		
	}

	/**
	 * Holder identity and contact data together with the insured device's details. All String
	 * fields start as null, and devType and price start as 0.
	 */
	public static class HolderDtoBean implements Serializable {
		private String  address;//住址
		private String  holderName;//投保人姓名
		private String  idCode;//证件号码
		private String idForeImg;// 身份证正面照
		private String idBackImg;//身份证反面照

		
		private String phone;//联系电话
		
		private String devName;
		private String imei;
		private int devType;
		private String devModel;
		
		private String frameNo;//手机机架号
		private String machineNo;//手机机身串号
		private String purchaseDate;//购机时间
		private String receipt;
		
		/**
		 * Whole numbers only: a value such as 1999.5 cannot be stored, so the caller must drop or
		 * rescale any fraction before setting it.
		 */
		private int price;
		
		public String getAddress() {
			return address;
		}
		public void setAddress(String address) {
			this.address = address;
		}
		public String getHolderName() {
			return holderName;
		}
		public void setHolderName(String holderName) {
			this.holderName = holderName;
		}
		public String getIdCode() {
			return idCode;
		}
		public void setIdCode(String idCode) {
			this.idCode = idCode;
		}
		public String getIdForeImg() {
			return idForeImg;
		}
		public void setIdForeImg(String idForeImg) {
			this.idForeImg = idForeImg;
		}
		public String getIdBackImg() {
			return idBackImg;
		}
		public void setIdBackImg(String idBackImg) {
			this.idBackImg = idBackImg;
		}
		public String getPhone() {
			return phone;
		}
		public void setPhone(String phone) {
			this.phone = phone;
		}
		
		public String getDevName() {
			return devName;
		}
		public void setDevName(String devName) {
			this.devName = devName;
		}
		public String getImei() {
			return imei;
		}
		public void setImei(String imei) {
			this.imei = imei;
		}
		
		public String getPurchaseDate() {
			return purchaseDate;
		}
		public void setPurchaseDate(String purchaseDate) {
			this.purchaseDate = purchaseDate;
		}
		
		public int getDevType() {
			return devType;
		}
		public void setDevType(int devType) {
			this.devType = devType;
		}
		public String getDevModel() {
			return devModel;
		}
		public void setDevModel(String devModel) {
			this.devModel = devModel;
		}
		public String getFrameNo() {
			return frameNo;
		}
		public void setFrameNo(String frameNo) {
			this.frameNo = frameNo;
		}
		public String getMachineNo() {
			return machineNo;
		}
		public void setMachineNo(String machineNo) {
			this.machineNo = machineNo;
		}
		public String getReceipt() {
			return receipt;
		}
		public void setReceipt(String receipt) {
			this.receipt = receipt;
		}
		public int getPrice() {
			return price;
		}
		public void setPrice(int price) {
			this.price = price;
		}
		
		
		
	}

	/**
	 * One photo of the policy. idx is stored per image and is not tied to the image's position in
	 * the list, so the reader has to sort by it.
	 */
	public static class ImgDtosBean implements Serializable {
		private String imgId;//图片id
		private String imgUrl;//图片链接
		private int idx;//次序
		
		public String getImgId() {
			return imgId;
		}
		public void setImgId(String imgId) {
			this.imgId = imgId;
		}
		public String getImgUrl() {
			return imgUrl;
		}
		public void setImgUrl(String imgUrl) {
			this.imgUrl = imgUrl;
		}
		public int getIdx() {
			return idx;
		}
		public void setIdx(int idx) {
			this.idx = idx;
		}
		
	
	}
}
