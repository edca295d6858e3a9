/*
 * Maps layout resource ids and view tag strings to binding classes for the app's screens, dialogs,
 * fragments and list rows. getDataBinder takes a layout id plus an inflated root view, checks that
 * the root's tag names that same layout, and builds the matching binding. getLayoutId goes the
 * other way, turning a tag string into its layout id. convertBrIdToString turns a small integer
 * into a name by its position in a fixed array. The class holds no instance state, so its methods
 * may be called in any order; the only shared data is the static name array in InnerBrLookup.
 */
package android.databinding;

import android.view.View;

import com.cyritia.yunqi_t.databinding.ActivityAboutSongjiBinding;
import com.cyritia.yunqi_t.databinding.ActivityAddBikeBinding;
import com.cyritia.yunqi_t.databinding.ActivityBikeShopListBinding;
import com.cyritia.yunqi_t.databinding.ActivityBuyInsuranceBinding;
import com.cyritia.yunqi_t.databinding.ActivityCompensateBinding;
import com.cyritia.yunqi_t.databinding.ActivityComplaintAddBinding;
import com.cyritia.yunqi_t.databinding.ActivityEvidenceTakePhotoBinding;
import com.cyritia.yunqi_t.databinding.ActivityFancePayBinding;
import com.cyritia.yunqi_t.databinding.ActivityFencingBinding;
import com.cyritia.yunqi_t.databinding.ActivityInspectBinding;
import com.cyritia.yunqi_t.databinding.ActivityInsuranceCheckBinding;
import com.cyritia.yunqi_t.databinding.ActivityInsuranceDetailBinding;
import com.cyritia.yunqi_t.databinding.ActivityInsuranceIntroduceBinding;
import com.cyritia.yunqi_t.databinding.ActivityLoginBinding;
import com.cyritia.yunqi_t.databinding.ActivityMainBinding;
import com.cyritia.yunqi_t.databinding.ActivityMyInsuranceBinding;
import com.cyritia.yunqi_t.databinding.ActivityMyMessagesBinding;
import com.cyritia.yunqi_t.databinding.ActivityPayBinding;
import com.cyritia.yunqi_t.databinding.ActivityPerfectUserInfoBinding;
import com.cyritia.yunqi_t.databinding.ActivityPhoneAlarmPayBinding;
import com.cyritia.yunqi_t.databinding.ActivityProductDetailBinding;
import com.cyritia.yunqi_t.databinding.ActivityProductDocBinding;
import com.cyritia.yunqi_t.databinding.ActivityQrCodeScanBinding;
import com.cyritia.yunqi_t.databinding.ActivityQuestionAddBinding;
import com.cyritia.yunqi_t.databinding.ActivityQuestionDetailsBinding;
import com.cyritia.yunqi_t.databinding.ActivityRegistBinding;
import com.cyritia.yunqi_t.databinding.ActivityRemoteControlBinding;
import com.cyritia.yunqi_t.databinding.ActivityRepairCardBinding;
import com.cyritia.yunqi_t.databinding.ActivityResetPasswordBinding;
import com.cyritia.yunqi_t.databinding.ActivitySettingBinding;
import com.cyritia.yunqi_t.databinding.ActivityShopDetailBinding;
import com.cyritia.yunqi_t.databinding.ActivityShopMallBinding;
import com.cyritia.yunqi_t.databinding.ActivitySpeedBinding;
import com.cyritia.yunqi_t.databinding.ActivityStepBinding;
import com.cyritia.yunqi_t.databinding.ActivityTraceDetailsBinding;
import com.cyritia.yunqi_t.databinding.ActivityUserInfoBinding;
import com.cyritia.yunqi_t.databinding.ActivityWebviewBinding;
import com.cyritia.yunqi_t.databinding.BaseActivityBaseRootBinding;
import com.cyritia.yunqi_t.databinding.BaseActivitySimpleListBinding;
import com.cyritia.yunqi_t.databinding.BaseLaunchActivityBinding;
import com.cyritia.yunqi_t.databinding.DialogCompensateCancelBinding;
import com.cyritia.yunqi_t.databinding.DialogCustomBinding;
import com.cyritia.yunqi_t.databinding.DialogInputBinding;
import com.cyritia.yunqi_t.databinding.DialogNormalBinding;
import com.cyritia.yunqi_t.databinding.DialogProgressbarBinding;
import com.cyritia.yunqi_t.databinding.FragmentAlarmLogBinding;
import com.cyritia.yunqi_t.databinding.FragmentImageBinding;
import com.cyritia.yunqi_t.databinding.FragmentServiceIntractionBinding;
import com.cyritia.yunqi_t.databinding.FtBikeTrackBinding;
import com.cyritia.yunqi_t.databinding.FtCompensateCheckBinding;
import com.cyritia.yunqi_t.databinding.FtCompensateEvidenceBinding;
import com.cyritia.yunqi_t.databinding.FtCompensateReportBinding;
import com.cyritia.yunqi_t.databinding.FtCompensateSuccessBinding;
import com.cyritia.yunqi_t.databinding.FtHomeBinding;
import com.cyritia.yunqi_t.databinding.FtInformationBinding;
import com.cyritia.yunqi_t.databinding.FtInsuranceBikePicBinding;
import com.cyritia.yunqi_t.databinding.FtInsurancePaymentBinding;
import com.cyritia.yunqi_t.databinding.FtMineBinding;
import com.cyritia.yunqi_t.databinding.FtServiceBinding;
import com.cyritia.yunqi_t.databinding.FtShopMapBinding;
import com.cyritia.yunqi_t.databinding.LayoutDashboardBinding;
import com.cyritia.yunqi_t.databinding.RecyclerviewFootviewPolicyInfoCommitBinding;
import com.cyritia.yunqi_t.databinding.RecyclerviewHeadvewPolicyCheckDisplayBinding;
import com.cyritia.yunqi_t.databinding.RecyclerviewHeadvewPolicyInfoCommitBinding;
import com.cyritia.yunqi_t.databinding.RecyclerviewHeadvewPolicyInfoDisplayBinding;
import com.cyritia.yunqi_t.databinding.RecyclerviewHeadvewPolicyInfoModifyBinding;
import com.cyritia.yunqi_t.databinding.RecyclerviewHeadviewBillsBinding;
import com.cyritia.yunqi_t.databinding.RecyclerviewItemBikeManagementBinding;
import com.cyritia.yunqi_t.databinding.RecyclerviewItemBikeShopBinding;
import com.cyritia.yunqi_t.databinding.RecyclerviewItemBillBinding;
import com.cyritia.yunqi_t.databinding.RecyclerviewItemComplaintBinding;
import com.cyritia.yunqi_t.databinding.RecyclerviewItemDeviceErrorcodeBinding;
import com.cyritia.yunqi_t.databinding.RecyclerviewItemInformationBinding;
import com.cyritia.yunqi_t.databinding.RecyclerviewItemInsuranceIndexBinding;
import com.cyritia.yunqi_t.databinding.RecyclerviewItemInsurancePicBinding;
import com.cyritia.yunqi_t.databinding.RecyclerviewItemMoneyChoseBinding;
import com.cyritia.yunqi_t.databinding.RecyclerviewItemMyInsuranceBinding;
import com.cyritia.yunqi_t.databinding.RecyclerviewItemMyMessageBinding;
import com.cyritia.yunqi_t.databinding.RecyclerviewItemQuestionBinding;
import com.cyritia.yunqi_t.databinding.RecyclerviewItemRechargeBinding;
import com.cyritia.yunqi_t.databinding.RecyclerviewItemTraceBinding;

/**
 * Concrete mapper for the data binding library's DataBinderMapper contract. The lookups here must
 * stay in step: adding a layout means adding a case to getDataBinder with its exact tag string and
 * a matching case to getLayoutId. Otherwise a tag that one method accepts will not resolve in the
 * other.
 */
class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Takes no arguments and sets nothing; with no fields to fill, one instance can serve any number
   * of lookups.
   */
  public DataBinderMapperImpl() {
  }

  /**
   * Resolves a binding for a layout with a single root view. layoutId picks the case, and the
   * view's tag must then be the exact string for that layout, or an exception is thrown. A
   * layoutId not listed here falls out of the switch and yields null rather than an exception, so
   * callers must read null as "not handled by this mapper", not as a failed bind.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    // Switches on the int layout id. There are 81 cases, one per binding class imported above, and
    // every one follows the same steps: read the tag, reject null, compare against the expected
    // string, then construct or throw.
    switch(layoutId) {
        // Example: R.layout.activity_about_songji with a root view tagged
        // "layout/activity_about_songji_0" returns a new ActivityAboutSongjiBinding. The same id
        // with a view tagged anything else throws.
        case  com.cyritia.yunqi_t.R.layout.activity_about_songji: {
          // The tag is read from the root view passed in. The layout id alone is not enough; the
          // tag is a second key confirming that the view was inflated from this layout.
          final Object tag = view.getTag();
          // A view with no tag cannot be matched to any layout, so this is a hard failure. It
          // throws RuntimeException, unlike the null returned further down for an unknown layout
          // id.
          if(tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          // Calling equals on the literal means a tag of any type is accepted without a cast. A
          // non-String tag, or a String naming another layout, makes this false and reaches the
          // throw below.
          if("layout/activity_about_songji_0".equals(tag)) {
            // bindingComponent is handed to the binding's constructor as received; this method
            // never reads or checks it.
            return new ActivityAboutSongjiBinding(bindingComponent, view);
          }
          // The message names the expected layout and includes the tag actually found. For
          // example, a view tagged "layout/ft_home_0" that reaches this case reports "Received:
          // layout/ft_home_0", which shows which layout the view really came from.
          throw new IllegalArgumentException("The tag for activity_about_songji is invalid. Received: " + tag);
        }
        // activity_add_bike goes through the same checks. Its only accepted tag is the resource
        // name with "layout/" in front and "_0" after it.
        case  com.cyritia.yunqi_t.R.layout.activity_add_bike: {
          final Object tag = view.getTag();
          if(tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if("layout/activity_add_bike_0".equals(tag)) {
            return new ActivityAddBikeBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_add_bike is invalid. Received: " + tag);
        }
        // Each case body sits in its own braces, which gives it a separate scope. That is why
        // every case can declare a final variable named tag without clashing with the others.
        case  com.cyritia.yunqi_t.R.layout.activity_bike_shop_list: {
          final Object tag = view.getTag();
          if(tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if("layout/activity_bike_shop_list_0".equals(tag)) {
            return new ActivityBikeShopListBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_bike_shop_list is invalid. Received: " + tag);
        }
        // The order of cases has no effect on which one runs. A switch on an int jumps straight to
        // the matching label, so the order of this listing carries no meaning for lookup.
        case  com.cyritia.yunqi_t.R.layout.activity_buy_insurance: {
          final Object tag = view.getTag();
          if(tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if("layout/activity_buy_insurance_0".equals(tag)) {
            return new ActivityBuyInsuranceBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_buy_insurance is invalid. Received: " + tag);
        }
        // Worked case: a view inflated from R.layout.activity_compensate carries the tag
        // "layout/activity_compensate_0". It passes both checks and yields
        // ActivityCompensateBinding.
        case  com.cyritia.yunqi_t.R.layout.activity_compensate: {
          final Object tag = view.getTag();
          if(tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if("layout/activity_compensate_0".equals(tag)) {
            return new ActivityCompensateBinding(bindingComponent, view);
          }
          // Every case ends in a return or a throw, so control never falls through into the next
          // case even though no case has a break.
          throw new IllegalArgumentException("The tag for activity_compensate is invalid. Received: " + tag);
        }
        case  com.cyritia.yunqi_t.R.layout.activity_complaint_add: {
          final Object tag = view.getTag();
          if(tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if("layout/activity_complaint_add_0".equals(tag)) {
            return new ActivityComplaintAddBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_complaint_add is invalid. Received: " + tag);
        }
        // ActivityEvidenceTakePhotoBinding is built only once the tag equals
        // "layout/activity_evidence_take_photo_0". The binding class name is the layout name in
        // upper camel case with Binding appended.
        case  com.cyritia.yunqi_t.R.layout.activity_evidence_take_photo: {
          final Object tag = view.getTag();
          if(tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if("layout/activity_evidence_take_photo_0".equals(tag)) {
            return new ActivityEvidenceTakePhotoBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_evidence_take_photo is invalid. Received: " + tag);
        }
        // activity_fance_pay and activity_fencing are separate layouts with separate tags. A
        // fencing view passed with the fance_pay id fails the equals check and throws here, rather
        // than building the wrong binding.
        case  com.cyritia.yunqi_t.R.layout.activity_fance_pay: {
          final Object tag = view.getTag();
          if(tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if("layout/activity_fance_pay_0".equals(tag)) {
            return new ActivityFancePayBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_fance_pay is invalid. Received: " + tag);
        }
        case  com.cyritia.yunqi_t.R.layout.activity_fencing: {
          final Object tag = view.getTag();
          if(tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if("layout/activity_fencing_0".equals(tag)) {
            return new ActivityFencingBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_fencing is invalid. Received: " + tag);
        }
        // Nothing in this method catches exceptions, so anything thrown by a binding constructor
        // propagates to the caller unchanged.
        case  com.cyritia.yunqi_t.R.layout.activity_inspect: {
          final Object tag = view.getTag();
          if(tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if("layout/activity_inspect_0".equals(tag)) {
            return new ActivityInspectBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_inspect is invalid. Received: " + tag);
        }
        // Neighbouring ids such as activity_insurance_check and activity_insurance_detail are
        // distinct constants. If an id and a view are swapped between them, the tag comparison
        // catches it and throws instead of binding the wrong class.
        case  com.cyritia.yunqi_t.R.layout.activity_insurance_check: {
          final Object tag = view.getTag();
          if(tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if("layout/activity_insurance_check_0".equals(tag)) {
            return new ActivityInsuranceCheckBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_insurance_check is invalid. Received: " + tag);
        }
        case  com.cyritia.yunqi_t.R.layout.activity_insurance_detail: {
          final Object tag = view.getTag();
          if(tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if("layout/activity_insurance_detail_0".equals(tag)) {
            return new ActivityInsuranceDetailBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_insurance_detail is invalid. Received: " + tag);
        }
        case  com.cyritia.yunqi_t.R.layout.activity_insurance_introduce: {
          final Object tag = view.getTag();
          if(tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if("layout/activity_insurance_introduce_0".equals(tag)) {
            return new ActivityInsuranceIntroduceBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_insurance_introduce is invalid. Received: " + tag);
        }
        // The tag is read at call time. A root view whose tag was replaced through setTag after
        // inflation no longer matches this string and ends in the IllegalArgumentException below.
        case  com.cyritia.yunqi_t.R.layout.activity_login: {
          final Object tag = view.getTag();
          if(tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if("layout/activity_login_0".equals(tag)) {
            return new ActivityLoginBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_login is invalid. Received: " + tag);
        }
        // Case labels in a Java switch must be compile-time constants. This switch therefore
        // depends on the R.layout fields being constant ints wherever this class is compiled.
        case  com.cyritia.yunqi_t.R.layout.activity_main: {
          final Object tag = view.getTag();
          if(tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if("layout/activity_main_0".equals(tag)) {
            return new ActivityMainBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
        }
        // Two layouts share the my_insurance stem: this one and recyclerview_item_my_insurance
        // further down. Their tags differ in prefix, so a row view handed to this case throws.
        case  com.cyritia.yunqi_t.R.layout.activity_my_insurance: {
          final Object tag = view.getTag();
          if(tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if("layout/activity_my_insurance_0".equals(tag)) {
            return new ActivityMyInsuranceBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_my_insurance is invalid. Received: " + tag);
        }
        case  com.cyritia.yunqi_t.R.layout.activity_my_messages: {
          final Object tag = view.getTag();
          if(tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if("layout/activity_my_messages_0".equals(tag)) {
            return new ActivityMyMessagesBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_my_messages is invalid. Received: " + tag);
        }
        case  com.cyritia.yunqi_t.R.layout.activity_pay: {
          final Object tag = view.getTag();
          if(tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if("layout/activity_pay_0".equals(tag)) {
            return new ActivityPayBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_pay is invalid. Received: " + tag);
        }
        case  com.cyritia.yunqi_t.R.layout.activity_perfect_user_info: {
          final Object tag = view.getTag();
          if(tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if("layout/activity_perfect_user_info_0".equals(tag)) {
            return new ActivityPerfectUserInfoBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_perfect_user_info is invalid. Received: " + tag);
        }
        case  com.cyritia.yunqi_t.R.layout.activity_phone_alarm_pay: {
          final Object tag = view.getTag();
          if(tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if("layout/activity_phone_alarm_pay_0".equals(tag)) {
            return new ActivityPhoneAlarmPayBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_phone_alarm_pay is invalid. Received: " + tag);
        }
        // activity_product_detail and activity_product_doc differ only in their last word. The tag
        // strings differ the same way, and the equals test tells them apart exactly.
        case  com.cyritia.yunqi_t.R.layout.activity_product_detail: {
          final Object tag = view.getTag();
          if(tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if("layout/activity_product_detail_0".equals(tag)) {
            return new ActivityProductDetailBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_product_detail is invalid. Received: " + tag);
        }
        case  com.cyritia.yunqi_t.R.layout.activity_product_doc: {
          final Object tag = view.getTag();
          if(tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if("layout/activity_product_doc_0".equals(tag)) {
            return new ActivityProductDocBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_product_doc is invalid. Received: " + tag);
        }
        // In the binding class name the lower-case "qr" becomes "Qr". Each underscore-separated
        // word of activity_qr_code_scan is capitalized, so the class is ActivityQrCodeScanBinding.
        case  com.cyritia.yunqi_t.R.layout.activity_qr_code_scan: {
          final Object tag = view.getTag();
          if(tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if("layout/activity_qr_code_scan_0".equals(tag)) {
            return new ActivityQrCodeScanBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_qr_code_scan is invalid. Received: " + tag);
        }
        case  com.cyritia.yunqi_t.R.layout.activity_question_add: {
          final Object tag = view.getTag();
          if(tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if("layout/activity_question_add_0".equals(tag)) {
            return new ActivityQuestionAddBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_question_add is invalid. Received: " + tag);
        }
        case  com.cyritia.yunqi_t.R.layout.activity_question_details: {
          final Object tag = view.getTag();
          if(tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if("layout/activity_question_details_0".equals(tag)) {
            return new ActivityQuestionDetailsBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_question_details is invalid. Received: " + tag);
        }
        // Layout names are used exactly as spelled in the resources, such as activity_regist. The
        // tag string must use that same spelling, or the check fails.
        case  com.cyritia.yunqi_t.R.layout.activity_regist: {
          final Object tag = view.getTag();
          if(tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if("layout/activity_regist_0".equals(tag)) {
            return new ActivityRegistBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_regist is invalid. Received: " + tag);
        }
        case  com.cyritia.yunqi_t.R.layout.activity_remote_control: {
          final Object tag = view.getTag();
          if(tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if("layout/activity_remote_control_0".equals(tag)) {
            return new ActivityRemoteControlBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_remote_control is invalid. Received: " + tag);
        }
        // On success the new binding is returned straight away. The method keeps no reference to
        // it, so repeated calls with the same view each construct a fresh binding object.
        case  com.cyritia.yunqi_t.R.layout.activity_repair_card: {
          final Object tag = view.getTag();
          if(tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if("layout/activity_repair_card_0".equals(tag)) {
            return new ActivityRepairCardBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_repair_card is invalid. Received: " + tag);
        }
        case  com.cyritia.yunqi_t.R.layout.activity_reset_password: {
          final Object tag = view.getTag();
          if(tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if("layout/activity_reset_password_0".equals(tag)) {
            return new ActivityResetPasswordBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_reset_password is invalid. Received: " + tag);
        }
        // The tag for activity_setting is "layout/activity_setting_0". Any case difference, such
        // as "Layout/activity_setting_0", fails the case-sensitive equals and throws.
        case  com.cyritia.yunqi_t.R.layout.activity_setting: {
          final Object tag = view.getTag();
          if(tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if("layout/activity_setting_0".equals(tag)) {
            return new ActivitySettingBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_setting is invalid. Received: " + tag);
        }
        case  com.cyritia.yunqi_t.R.layout.activity_shop_detail: {
          final Object tag = view.getTag();
          if(tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if("layout/activity_shop_detail_0".equals(tag)) {
            return new ActivityShopDetailBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_shop_detail is invalid. Received: " + tag);
        }
        case  com.cyritia.yunqi_t.R.layout.activity_shop_mall: {
          final Object tag = view.getTag();
          if(tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if("layout/activity_shop_mall_0".equals(tag)) {
            return new ActivityShopMallBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_shop_mall is invalid. Received: " + tag);
        }
        case  com.cyritia.yunqi_t.R.layout.activity_speed: {
          final Object tag = view.getTag();
          if(tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if("layout/activity_speed_0".equals(tag)) {
            return new ActivitySpeedBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_speed is invalid. Received: " + tag);
        }
        case  com.cyritia.yunqi_t.R.layout.activity_step: {
          final Object tag = view.getTag();
          if(tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if("layout/activity_step_0".equals(tag)) {
            return new ActivityStepBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_step is invalid. Received: " + tag);
        }
        // activity_trace_details and recyclerview_item_trace both concern traces but are separate
        // layouts. Each accepts only its own tag, so a row view can never come back as the
        // details-screen binding.
        case  com.cyritia.yunqi_t.R.layout.activity_trace_details: {
          final Object tag = view.getTag();
          if(tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if("layout/activity_trace_details_0".equals(tag)) {
            return new ActivityTraceDetailsBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_trace_details is invalid. Received: " + tag);
        }
        case  com.cyritia.yunqi_t.R.layout.activity_user_info: {
          final Object tag = view.getTag();
          if(tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if("layout/activity_user_info_0".equals(tag)) {
            return new ActivityUserInfoBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_user_info is invalid. Received: " + tag);
        }
        // The string compared here and the label that getLayoutId maps for activity_webview are
        // the same literal. Changing one without the other breaks the round trip between the two
        // methods.
        case  com.cyritia.yunqi_t.R.layout.activity_webview: {
          final Object tag = view.getTag();
          if(tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if("layout/activity_webview_0".equals(tag)) {
            return new ActivityWebviewBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_webview is invalid. Received: " + tag);
        }
        // Base layouts follow the same tag rule as screen layouts. The tag is "layout/" plus the
        // full resource name, base_ prefix included, plus "_0".
        case  com.cyritia.yunqi_t.R.layout.base_activity_base_root: {
          final Object tag = view.getTag();
          if(tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if("layout/base_activity_base_root_0".equals(tag)) {
            return new BaseActivityBaseRootBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for base_activity_base_root is invalid. Received: " + tag);
        }
        // base_activity_simple_list is handled the same way as base_activity_base_root above. Both
        // live in the same switch, and neither gets any special treatment.
        case  com.cyritia.yunqi_t.R.layout.base_activity_simple_list: {
          final Object tag = view.getTag();
          if(tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if("layout/base_activity_simple_list_0".equals(tag)) {
            return new BaseActivitySimpleListBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for base_activity_simple_list is invalid. Received: " + tag);
        }
        // dialog_compensate_cancel is the first of five dialog layouts. Dialog roots must carry
        // their tag just as activity roots do.
        case  com.cyritia.yunqi_t.R.layout.dialog_compensate_cancel: {
          final Object tag = view.getTag();
          if(tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if("layout/dialog_compensate_cancel_0".equals(tag)) {
            return new DialogCompensateCancelBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_compensate_cancel is invalid. Received: " + tag);
        }
        case  com.cyritia.yunqi_t.R.layout.dialog_custom: {
          final Object tag = view.getTag();
          if(tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if("layout/dialog_custom_0".equals(tag)) {
            return new DialogCustomBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_custom is invalid. Received: " + tag);
        }
        // This resource name itself ends in an underscore, so appending "_0" gives a double
        // underscore. The expected tag is "layout/dialog_input__0", not "layout/dialog_input_0".
        case  com.cyritia.yunqi_t.R.layout.dialog_input_: {
          final Object tag = view.getTag();
          if(tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if("layout/dialog_input__0".equals(tag)) {
            return new DialogInputBinding(bindingComponent, view);
          }
          // The name in the message keeps the resource's trailing underscore, matching the case
          // label above.
          throw new IllegalArgumentException("The tag for dialog_input_ is invalid. Received: " + tag);
        }
        case  com.cyritia.yunqi_t.R.layout.dialog_normal: {
          final Object tag = view.getTag();
          if(tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if("layout/dialog_normal_0".equals(tag)) {
            return new DialogNormalBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_normal is invalid. Received: " + tag);
        }
        // Same trailing-underscore pattern as dialog_input_: the resource is dialog_progressbar_,
        // the tag is "layout/dialog_progressbar__0", and the binding class
        // DialogProgressbarBinding has no underscore.
        case  com.cyritia.yunqi_t.R.layout.dialog_progressbar_: {
          final Object tag = view.getTag();
          if(tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if("layout/dialog_progressbar__0".equals(tag)) {
            return new DialogProgressbarBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_progressbar_ is invalid. Received: " + tag);
        }
        // Layouts with the fragment_ prefix are spelled as in the resources, including
        // "intraction" here. The tag and binding class name follow that spelling.
        case  com.cyritia.yunqi_t.R.layout.fragment_service_intraction: {
          final Object tag = view.getTag();
          if(tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if("layout/fragment_service_intraction_0".equals(tag)) {
            return new FragmentServiceIntractionBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_service_intraction is invalid. Received: " + tag);
        }
        // Layouts with the ft_ prefix use the same checks as fragment_ layouts. The prefix is
        // simply part of the resource name and therefore of the tag.
        case  com.cyritia.yunqi_t.R.layout.ft_bike_track: {
          final Object tag = view.getTag();
          if(tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if("layout/ft_bike_track_0".equals(tag)) {
            return new FtBikeTrackBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for ft_bike_track is invalid. Received: " + tag);
        }
        // ft_compensate_check is the first of five ft_compensate layouts (check, evidence, report,
        // success, plus the activity_compensate screen above). Each layout resolves to its own
        // binding through its own tag.
        case  com.cyritia.yunqi_t.R.layout.ft_compensate_check: {
          final Object tag = view.getTag();
          if(tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if("layout/ft_compensate_check_0".equals(tag)) {
            return new FtCompensateCheckBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for ft_compensate_check is invalid. Received: " + tag);
        }
        case  com.cyritia.yunqi_t.R.layout.ft_compensate_evidence: {
          final Object tag = view.getTag();
          if(tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if("layout/ft_compensate_evidence_0".equals(tag)) {
            return new FtCompensateEvidenceBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for ft_compensate_evidence is invalid. Received: " + tag);
        }
        case  com.cyritia.yunqi_t.R.layout.ft_compensate_report: {
          final Object tag = view.getTag();
          if(tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if("layout/ft_compensate_report_0".equals(tag)) {
            return new FtCompensateReportBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for ft_compensate_report is invalid. Received: " + tag);
        }
        case  com.cyritia.yunqi_t.R.layout.ft_compensate_success: {
          final Object tag = view.getTag();
          if(tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if("layout/ft_compensate_success_0".equals(tag)) {
            return new FtCompensateSuccessBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for ft_compensate_success is invalid. Received: " + tag);
        }
        // Worked case: getLayoutId("layout/ft_home_0") gives R.layout.ft_home. Passing that id
        // here with the same view lands in this case, and the tag matches, so FtHomeBinding is
        // returned.
        case  com.cyritia.yunqi_t.R.layout.ft_home: {
          final Object tag = view.getTag();
          if(tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if("layout/ft_home_0".equals(tag)) {
            return new FtHomeBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for ft_home is invalid. Received: " + tag);
        }
        case  com.cyritia.yunqi_t.R.layout.ft_information: {
          final Object tag = view.getTag();
          if(tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if("layout/ft_information_0".equals(tag)) {
            return new FtInformationBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for ft_information is invalid. Received: " + tag);
        }
        // ft_insurance_bike_pic and recyclerview_item_insurance_pic both end in pic. Only the full
        // tag decides which binding is built.
        case  com.cyritia.yunqi_t.R.layout.ft_insurance_bike_pic: {
          final Object tag = view.getTag();
          if(tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if("layout/ft_insurance_bike_pic_0".equals(tag)) {
            return new FtInsuranceBikePicBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for ft_insurance_bike_pic is invalid. Received: " + tag);
        }
        case  com.cyritia.yunqi_t.R.layout.ft_insurance_payment: {
          final Object tag = view.getTag();
          if(tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if("layout/ft_insurance_payment_0".equals(tag)) {
            return new FtInsurancePaymentBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for ft_insurance_payment is invalid. Received: " + tag);
        }
        case  com.cyritia.yunqi_t.R.layout.ft_mine: {
          final Object tag = view.getTag();
          if(tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if("layout/ft_mine_0".equals(tag)) {
            return new FtMineBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for ft_mine is invalid. Received: " + tag);
        }
        // A view that reaches this case with an empty-string tag passes the null check but fails
        // the equals test, so it throws IllegalArgumentException and not RuntimeException.
        case  com.cyritia.yunqi_t.R.layout.ft_service: {
          final Object tag = view.getTag();
          if(tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if("layout/ft_service_0".equals(tag)) {
            return new FtServiceBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for ft_service is invalid. Received: " + tag);
        }
        // ft_shop_map is the last ft_ case. The recyclerview_ header, footer and item layouts
        // follow it.
        case  com.cyritia.yunqi_t.R.layout.ft_shop_map: {
          final Object tag = view.getTag();
          if(tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if("layout/ft_shop_map_0".equals(tag)) {
            return new FtShopMapBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for ft_shop_map is invalid. Received: " + tag);
        }
        // List row, header and footer layouts go through the same method as full screens. The
        // mapper makes no distinction between a screen root and a row root, only between layout
        // ids.
        case  com.cyritia.yunqi_t.R.layout.recyclerview_footview_policy_info_commit: {
          final Object tag = view.getTag();
          if(tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if("layout/recyclerview_footview_policy_info_commit_0".equals(tag)) {
            return new RecyclerviewFootviewPolicyInfoCommitBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for recyclerview_footview_policy_info_commit is invalid. Received: " + tag);
        }
        // The word "headvew" is spelled as the resource is named. It differs from "headview" in
        // recyclerview_headview_bills, and each tag must match its own spelling.
        case  com.cyritia.yunqi_t.R.layout.recyclerview_headvew_policy_check_display: {
          final Object tag = view.getTag();
          if(tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if("layout/recyclerview_headvew_policy_check_display_0".equals(tag)) {
            return new RecyclerviewHeadvewPolicyCheckDisplayBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for recyclerview_headvew_policy_check_display is invalid. Received: " + tag);
        }
        // recyclerview_headvew_policy_info_commit and recyclerview_footview_policy_info_commit
        // share the policy_info_commit suffix. Only the headvew or footview part tells their tags
        // apart.
        case  com.cyritia.yunqi_t.R.layout.recyclerview_headvew_policy_info_commit: {
          final Object tag = view.getTag();
          if(tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if("layout/recyclerview_headvew_policy_info_commit_0".equals(tag)) {
            return new RecyclerviewHeadvewPolicyInfoCommitBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for recyclerview_headvew_policy_info_commit is invalid. Received: " + tag);
        }
        case  com.cyritia.yunqi_t.R.layout.recyclerview_headvew_policy_info_display: {
          final Object tag = view.getTag();
          if(tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if("layout/recyclerview_headvew_policy_info_display_0".equals(tag)) {
            return new RecyclerviewHeadvewPolicyInfoDisplayBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for recyclerview_headvew_policy_info_display is invalid. Received: " + tag);
        }
        case  com.cyritia.yunqi_t.R.layout.recyclerview_headvew_policy_info_modify: {
          final Object tag = view.getTag();
          if(tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if("layout/recyclerview_headvew_policy_info_modify_0".equals(tag)) {
            return new RecyclerviewHeadvewPolicyInfoModifyBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for recyclerview_headvew_policy_info_modify is invalid. Received: " + tag);
        }
        // This resource uses "headview", unlike the headvew layouts above. Its tag
        // "layout/recyclerview_headview_bills_0" reflects that spelling.
        case  com.cyritia.yunqi_t.R.layout.recyclerview_headview_bills: {
          final Object tag = view.getTag();
          if(tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if("layout/recyclerview_headview_bills_0".equals(tag)) {
            return new RecyclerviewHeadviewBillsBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for recyclerview_headview_bills is invalid. Received: " + tag);
        }
        // recyclerview_item_bike_management opens the run of item layouts. Each item layout maps
        // to a class named RecyclerviewItem plus the rest of the name in camel case.
        case  com.cyritia.yunqi_t.R.layout.recyclerview_item_bike_management: {
          final Object tag = view.getTag();
          if(tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if("layout/recyclerview_item_bike_management_0".equals(tag)) {
            return new RecyclerviewItemBikeManagementBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for recyclerview_item_bike_management is invalid. Received: " + tag);
        }
        case  com.cyritia.yunqi_t.R.layout.recyclerview_item_bike_shop: {
          final Object tag = view.getTag();
          if(tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if("layout/recyclerview_item_bike_shop_0".equals(tag)) {
            return new RecyclerviewItemBikeShopBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for recyclerview_item_bike_shop is invalid. Received: " + tag);
        }
        // recyclerview_item_bill and recyclerview_headview_bills are different layouts, one
        // singular and one plural. A header view tagged "layout/recyclerview_headview_bills_0"
        // reaching this case throws.
        case  com.cyritia.yunqi_t.R.layout.recyclerview_item_bill: {
          final Object tag = view.getTag();
          if(tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if("layout/recyclerview_item_bill_0".equals(tag)) {
            return new RecyclerviewItemBillBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for recyclerview_item_bill is invalid. Received: " + tag);
        }
        case  com.cyritia.yunqi_t.R.layout.recyclerview_item_complaint: {
          final Object tag = view.getTag();
          if(tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if("layout/recyclerview_item_complaint_0".equals(tag)) {
            return new RecyclerviewItemComplaintBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for recyclerview_item_complaint is invalid. Received: " + tag);
        }
        case  com.cyritia.yunqi_t.R.layout.recyclerview_item_device_errorcode: {
          final Object tag = view.getTag();
          if(tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if("layout/recyclerview_item_device_errorcode_0".equals(tag)) {
            return new RecyclerviewItemDeviceErrorcodeBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for recyclerview_item_device_errorcode is invalid. Received: " + tag);
        }
        // recyclerview_item_information and ft_information share a last word but not a tag, so
        // each view resolves only to its own binding.
        case  com.cyritia.yunqi_t.R.layout.recyclerview_item_information: {
          final Object tag = view.getTag();
          if(tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if("layout/recyclerview_item_information_0".equals(tag)) {
            return new RecyclerviewItemInformationBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for recyclerview_item_information is invalid. Received: " + tag);
        }
        case  com.cyritia.yunqi_t.R.layout.recyclerview_item_insurance_index: {
          final Object tag = view.getTag();
          if(tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if("layout/recyclerview_item_insurance_index_0".equals(tag)) {
            return new RecyclerviewItemInsuranceIndexBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for recyclerview_item_insurance_index is invalid. Received: " + tag);
        }
        case  com.cyritia.yunqi_t.R.layout.recyclerview_item_insurance_pic: {
          final Object tag = view.getTag();
          if(tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if("layout/recyclerview_item_insurance_pic_0".equals(tag)) {
            return new RecyclerviewItemInsurancePicBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for recyclerview_item_insurance_pic is invalid. Received: " + tag);
        }
        // "money_chose" is spelled as in the resource name, and it becomes MoneyChose in the
        // binding class name.
        case  com.cyritia.yunqi_t.R.layout.recyclerview_item_money_chose: {
          final Object tag = view.getTag();
          if(tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if("layout/recyclerview_item_money_chose_0".equals(tag)) {
            return new RecyclerviewItemMoneyChoseBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for recyclerview_item_money_chose is invalid. Received: " + tag);
        }
        case  com.cyritia.yunqi_t.R.layout.recyclerview_item_my_insurance: {
          final Object tag = view.getTag();
          if(tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if("layout/recyclerview_item_my_insurance_0".equals(tag)) {
            return new RecyclerviewItemMyInsuranceBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for recyclerview_item_my_insurance is invalid. Received: " + tag);
        }
        case  com.cyritia.yunqi_t.R.layout.recyclerview_item_my_message: {
          final Object tag = view.getTag();
          if(tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if("layout/recyclerview_item_my_message_0".equals(tag)) {
            return new RecyclerviewItemMyMessageBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for recyclerview_item_my_message is invalid. Received: " + tag);
        }
        // An unknown layout id never gets here. Only the exact R.layout.recyclerview_item_question
        // value selects this case.
        case  com.cyritia.yunqi_t.R.layout.recyclerview_item_question: {
          final Object tag = view.getTag();
          if(tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if("layout/recyclerview_item_question_0".equals(tag)) {
            return new RecyclerviewItemQuestionBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for recyclerview_item_question is invalid. Received: " + tag);
        }
        case  com.cyritia.yunqi_t.R.layout.recyclerview_item_recharge: {
          final Object tag = view.getTag();
          if(tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if("layout/recyclerview_item_recharge_0".equals(tag)) {
            return new RecyclerviewItemRechargeBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for recyclerview_item_recharge is invalid. Received: " + tag);
        }
        // recyclerview_item_trace is the last item layout in this switch. The cases that follow
        // break the alphabetical run of the earlier ones.
        case  com.cyritia.yunqi_t.R.layout.recyclerview_item_trace: {
          final Object tag = view.getTag();
          if(tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if("layout/recyclerview_item_trace_0".equals(tag)) {
            return new RecyclerviewItemTraceBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for recyclerview_item_trace is invalid. Received: " + tag);
        }
        // The last four cases come after the recyclerview entries rather than in alphabetical
        // order. Since lookup is by value, their position changes nothing.
        case  com.cyritia.yunqi_t.R.layout.base_launch_activity: {
          final Object tag = view.getTag();
          if(tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if("layout/base_launch_activity_0".equals(tag)) {
            return new BaseLaunchActivityBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for base_launch_activity is invalid. Received: " + tag);
        }
        // fragment_alarm_log sits here instead of beside fragment_service_intraction. It still
        // follows the same tag check.
        case  com.cyritia.yunqi_t.R.layout.fragment_alarm_log: {
          final Object tag = view.getTag();
          if(tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if("layout/fragment_alarm_log_0".equals(tag)) {
            return new FragmentAlarmLogBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_alarm_log is invalid. Received: " + tag);
        }
        // fragment_image follows the same steps; the tag must be "layout/fragment_image_0".
        case  com.cyritia.yunqi_t.R.layout.fragment_image: {
          final Object tag = view.getTag();
          if(tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if("layout/fragment_image_0".equals(tag)) {
            return new FragmentImageBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_image is invalid. Received: " + tag);
        }
        // layout_dashboard's resource name already begins with "layout", so its tag reads
        // "layout/layout_dashboard_0", with the word twice.
        case  com.cyritia.yunqi_t.R.layout.layout_dashboard: {
          final Object tag = view.getTag();
          if(tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if("layout/layout_dashboard_0".equals(tag)) {
            return new LayoutDashboardBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for layout_dashboard is invalid. Received: " + tag);
        }
    }
    // Reached only when layoutId matches none of the 81 cases. The null here means the mapper has
    // no binding for that layout, which is distinct from the exceptions thrown for a known layout
    // with a bad tag.
    return null;
  }

  /**
   * Variant for layouts inflated with several root views. It returns null whatever the arguments
   * are, so no layout in this mapper resolves through this path, and a caller holding a View[]
   * gets no binding from here.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    return null;
  }

  /**
   * Reverse lookup from a view tag to its layout id. Matching is exact: "layout/ft_home_0" gives
   * R.layout.ft_home, while "layout/ft_home" or "LAYOUT/ft_home_0" gives 0.
   */
  @Override
  public int getLayoutId(String tag) {
    // The null check must come before the switch. A Java switch on a null String throws
    // NullPointerException, so without it a null tag would crash here instead of returning 0.
    if (tag == null) {
      return 0;
    }
    // A String switch compares by hashCode and then equals, so matching is exact and
    // case-sensitive. The 81 labels are the same tag strings that getDataBinder accepts, one per
    // layout.
    switch(tag) {
      // Example: "layout/activity_about_songji_0" returns R.layout.activity_about_songji. Feeding
      // that id back into getDataBinder with the same view lands in the case that accepts exactly
      // this tag.
      case "layout/activity_about_songji_0":
        return com.cyritia.yunqi_t.R.layout.activity_about_songji;
      case "layout/activity_add_bike_0":
        return com.cyritia.yunqi_t.R.layout.activity_add_bike;
      case "layout/activity_bike_shop_list_0":
        return com.cyritia.yunqi_t.R.layout.activity_bike_shop_list;
      case "layout/activity_buy_insurance_0":
        return com.cyritia.yunqi_t.R.layout.activity_buy_insurance;
      case "layout/activity_compensate_0":
        return com.cyritia.yunqi_t.R.layout.activity_compensate;
      case "layout/activity_complaint_add_0":
        return com.cyritia.yunqi_t.R.layout.activity_complaint_add;
      case "layout/activity_evidence_take_photo_0":
        return com.cyritia.yunqi_t.R.layout.activity_evidence_take_photo;
      case "layout/activity_fance_pay_0":
        return com.cyritia.yunqi_t.R.layout.activity_fance_pay;
      case "layout/activity_fencing_0":
        return com.cyritia.yunqi_t.R.layout.activity_fencing;
      case "layout/activity_inspect_0":
        return com.cyritia.yunqi_t.R.layout.activity_inspect;
      case "layout/activity_insurance_check_0":
        return com.cyritia.yunqi_t.R.layout.activity_insurance_check;
      case "layout/activity_insurance_detail_0":
        return com.cyritia.yunqi_t.R.layout.activity_insurance_detail;
      case "layout/activity_insurance_introduce_0":
        return com.cyritia.yunqi_t.R.layout.activity_insurance_introduce;
      case "layout/activity_login_0":
        return com.cyritia.yunqi_t.R.layout.activity_login;
      // The tag for activity_main maps to R.layout.activity_main. A caller can then pass that id
      // to getDataBinder with the same view.
      case "layout/activity_main_0":
        return com.cyritia.yunqi_t.R.layout.activity_main;
      case "layout/activity_my_insurance_0":
        return com.cyritia.yunqi_t.R.layout.activity_my_insurance;
      case "layout/activity_my_messages_0":
        return com.cyritia.yunqi_t.R.layout.activity_my_messages;
      case "layout/activity_pay_0":
        return com.cyritia.yunqi_t.R.layout.activity_pay;
      case "layout/activity_perfect_user_info_0":
        return com.cyritia.yunqi_t.R.layout.activity_perfect_user_info;
      case "layout/activity_phone_alarm_pay_0":
        return com.cyritia.yunqi_t.R.layout.activity_phone_alarm_pay;
      case "layout/activity_product_detail_0":
        return com.cyritia.yunqi_t.R.layout.activity_product_detail;
      case "layout/activity_product_doc_0":
        return com.cyritia.yunqi_t.R.layout.activity_product_doc;
      case "layout/activity_qr_code_scan_0":
        return com.cyritia.yunqi_t.R.layout.activity_qr_code_scan;
      case "layout/activity_question_add_0":
        return com.cyritia.yunqi_t.R.layout.activity_question_add;
      case "layout/activity_question_details_0":
        return com.cyritia.yunqi_t.R.layout.activity_question_details;
      case "layout/activity_regist_0":
        return com.cyritia.yunqi_t.R.layout.activity_regist;
      case "layout/activity_remote_control_0":
        return com.cyritia.yunqi_t.R.layout.activity_remote_control;
      case "layout/activity_repair_card_0":
        return com.cyritia.yunqi_t.R.layout.activity_repair_card;
      case "layout/activity_reset_password_0":
        return com.cyritia.yunqi_t.R.layout.activity_reset_password;
      case "layout/activity_setting_0":
        return com.cyritia.yunqi_t.R.layout.activity_setting;
      case "layout/activity_shop_detail_0":
        return com.cyritia.yunqi_t.R.layout.activity_shop_detail;
      case "layout/activity_shop_mall_0":
        return com.cyritia.yunqi_t.R.layout.activity_shop_mall;
      case "layout/activity_speed_0":
        return com.cyritia.yunqi_t.R.layout.activity_speed;
      case "layout/activity_step_0":
        return com.cyritia.yunqi_t.R.layout.activity_step;
      case "layout/activity_trace_details_0":
        return com.cyritia.yunqi_t.R.layout.activity_trace_details;
      case "layout/activity_user_info_0":
        return com.cyritia.yunqi_t.R.layout.activity_user_info;
      case "layout/activity_webview_0":
        return com.cyritia.yunqi_t.R.layout.activity_webview;
      // Base layouts are listed here in the same relative order as in getDataBinder. Order has no
      // effect on the result, but it keeps the two lists easy to compare.
      case "layout/base_activity_base_root_0":
        return com.cyritia.yunqi_t.R.layout.base_activity_base_root;
      case "layout/base_activity_simple_list_0":
        return com.cyritia.yunqi_t.R.layout.base_activity_simple_list;
      case "layout/dialog_compensate_cancel_0":
        return com.cyritia.yunqi_t.R.layout.dialog_compensate_cancel;
      case "layout/dialog_custom_0":
        return com.cyritia.yunqi_t.R.layout.dialog_custom;
      // Double underscore again: this label carries the tag of the resource named dialog_input_,
      // whose name already ends in an underscore.
      case "layout/dialog_input__0":
        return com.cyritia.yunqi_t.R.layout.dialog_input_;
      case "layout/dialog_normal_0":
        return com.cyritia.yunqi_t.R.layout.dialog_normal;
      // Same pattern for dialog_progressbar_: the tag "layout/dialog_progressbar__0" returns
      // R.layout.dialog_progressbar_.
      case "layout/dialog_progressbar__0":
        return com.cyritia.yunqi_t.R.layout.dialog_progressbar_;
      case "layout/fragment_service_intraction_0":
        return com.cyritia.yunqi_t.R.layout.fragment_service_intraction;
      case "layout/ft_bike_track_0":
        return com.cyritia.yunqi_t.R.layout.ft_bike_track;
      case "layout/ft_compensate_check_0":
        return com.cyritia.yunqi_t.R.layout.ft_compensate_check;
      case "layout/ft_compensate_evidence_0":
        return com.cyritia.yunqi_t.R.layout.ft_compensate_evidence;
      case "layout/ft_compensate_report_0":
        return com.cyritia.yunqi_t.R.layout.ft_compensate_report;
      case "layout/ft_compensate_success_0":
        return com.cyritia.yunqi_t.R.layout.ft_compensate_success;
      case "layout/ft_home_0":
        return com.cyritia.yunqi_t.R.layout.ft_home;
      case "layout/ft_information_0":
        return com.cyritia.yunqi_t.R.layout.ft_information;
      case "layout/ft_insurance_bike_pic_0":
        return com.cyritia.yunqi_t.R.layout.ft_insurance_bike_pic;
      case "layout/ft_insurance_payment_0":
        return com.cyritia.yunqi_t.R.layout.ft_insurance_payment;
      case "layout/ft_mine_0":
        return com.cyritia.yunqi_t.R.layout.ft_mine;
      case "layout/ft_service_0":
        return com.cyritia.yunqi_t.R.layout.ft_service;
      case "layout/ft_shop_map_0":
        return com.cyritia.yunqi_t.R.layout.ft_shop_map;
      // The footview and headvew spellings here must match the literals in getDataBinder character
      // for character, or the round trip between the two methods breaks.
      case "layout/recyclerview_footview_policy_info_commit_0":
        return com.cyritia.yunqi_t.R.layout.recyclerview_footview_policy_info_commit;
      case "layout/recyclerview_headvew_policy_check_display_0":
        return com.cyritia.yunqi_t.R.layout.recyclerview_headvew_policy_check_display;
      case "layout/recyclerview_headvew_policy_info_commit_0":
        return com.cyritia.yunqi_t.R.layout.recyclerview_headvew_policy_info_commit;
      case "layout/recyclerview_headvew_policy_info_display_0":
        return com.cyritia.yunqi_t.R.layout.recyclerview_headvew_policy_info_display;
      case "layout/recyclerview_headvew_policy_info_modify_0":
        return com.cyritia.yunqi_t.R.layout.recyclerview_headvew_policy_info_modify;
      case "layout/recyclerview_headview_bills_0":
        return com.cyritia.yunqi_t.R.layout.recyclerview_headview_bills;
      // Item layouts return their R.layout ids in the same sequence as in getDataBinder, from
      // bike_management through trace.
      case "layout/recyclerview_item_bike_management_0":
        return com.cyritia.yunqi_t.R.layout.recyclerview_item_bike_management;
      case "layout/recyclerview_item_bike_shop_0":
        return com.cyritia.yunqi_t.R.layout.recyclerview_item_bike_shop;
      case "layout/recyclerview_item_bill_0":
        return com.cyritia.yunqi_t.R.layout.recyclerview_item_bill;
      case "layout/recyclerview_item_complaint_0":
        return com.cyritia.yunqi_t.R.layout.recyclerview_item_complaint;
      case "layout/recyclerview_item_device_errorcode_0":
        return com.cyritia.yunqi_t.R.layout.recyclerview_item_device_errorcode;
      case "layout/recyclerview_item_information_0":
        return com.cyritia.yunqi_t.R.layout.recyclerview_item_information;
      case "layout/recyclerview_item_insurance_index_0":
        return com.cyritia.yunqi_t.R.layout.recyclerview_item_insurance_index;
      case "layout/recyclerview_item_insurance_pic_0":
        return com.cyritia.yunqi_t.R.layout.recyclerview_item_insurance_pic;
      case "layout/recyclerview_item_money_chose_0":
        return com.cyritia.yunqi_t.R.layout.recyclerview_item_money_chose;
      case "layout/recyclerview_item_my_insurance_0":
        return com.cyritia.yunqi_t.R.layout.recyclerview_item_my_insurance;
      case "layout/recyclerview_item_my_message_0":
        return com.cyritia.yunqi_t.R.layout.recyclerview_item_my_message;
      case "layout/recyclerview_item_question_0":
        return com.cyritia.yunqi_t.R.layout.recyclerview_item_question;
      case "layout/recyclerview_item_recharge_0":
        return com.cyritia.yunqi_t.R.layout.recyclerview_item_recharge;
      case "layout/recyclerview_item_trace_0":
        return com.cyritia.yunqi_t.R.layout.recyclerview_item_trace;
      // These four trailing labels match the last four cases of getDataBinder, in the same order.
      case "layout/base_launch_activity_0":
        return com.cyritia.yunqi_t.R.layout.base_launch_activity;
      case "layout/fragment_alarm_log_0":
        return com.cyritia.yunqi_t.R.layout.fragment_alarm_log;
      case "layout/fragment_image_0":
        return com.cyritia.yunqi_t.R.layout.fragment_image;
      case "layout/layout_dashboard_0":
        return com.cyritia.yunqi_t.R.layout.layout_dashboard;
      // Any non-null tag not listed above lands here, breaks out of the switch and is answered by
      // the return below.
      default:
        break;
    }
    // 0 is the not-found result for unknown tags and also for a null tag, so a caller cannot tell
    // those two cases apart from the return value.
    return 0;
  }

  /**
   * Turns a numeric id into its name by using the id as an index into InnerBrLookup.sKeys.
   * Example: 0 gives "_all", 3 gives "Bill", and 15 gives "click"; -1 and 16 fail the bounds check
   * and return null.
   */
  @Override
  public String convertBrIdToString(int id) {
    // Checking both bounds makes an out-of-range id return null instead of throwing
    // ArrayIndexOutOfBoundsException. The upper bound follows the array length, so adding names
    // needs no change here.
    if (id < 0 || id >= InnerBrLookup.sKeys.length) {
      return null;
    }
    // The mapping is purely positional. Inserting a name in the middle of sKeys shifts every later
    // index by one, so an int held for an existing name would then resolve to a different name.
    return InnerBrLookup.sKeys[id];
  }

  /**
   * Static nested holder for the id-to-name table. Java initializes it on first access to sKeys,
   * so the array is built the first time convertBrIdToString reads it.
   */
  private static class InnerBrLookup {
    /**
     * Sixteen names, indexed 0 to 15. After "_all" at index 0, the names run in character-code
     * order, which is why the lower-case "click" comes after every capitalized name.
     */
    static String[] sKeys = new String[]{
      "_all"
      ,"BikeManagement"
      ,"BikeShop"
      ,"Bill"
      ,"Complaint"
      ,"DeviceErrorCode"
      ,"Information"
      ,"InsuranceIndex"
      ,"InsurancePic"
      ,"MyInsurance"
      ,"MyMessageBean"
      ,"Question"
      ,"Recharge"
      ,"RechargeMoney"
      ,"TraceBean"
      ,"click"};
  }
}
