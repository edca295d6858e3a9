/*
 * Runs doWork on one background thread that the constructor starts and keeps alive, parking it on
 * the thread object's monitor between requests and waking it through execute. The pending flag
 * keeps a request made while doWork runs: execute sets it, and the worker reads it after the call
 * and loops again without waiting. exit ends the loop and clears the thread, after which execute
 * and stop return at once.
 */
package com.cyritia.yunqi_t.ui.mvp.findBike;

public abstract class AsyncTask {

	private boolean isLoop=true;
	private volatile boolean isRun;
	private volatile boolean pending;
	private Thread workThread;
	private Object object;
	
	public AsyncTask(){
		workThread();
	}

	private void workThread() {
		workThread=new Thread(){
			@Override
			public void run() {
				while (isLoop) {
					if (isRun) {
						pending=false;
						doWork(object);
					}
					try {
						synchronized (workThread) {
							isRun=pending;
							if (!isRun) {
								workThread.wait();
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		};
		workThread.start();
	}
	
	public void execute(){
		if (workThread == null) {
			return;
		}
		pending = true;
		isRun = true;
		try {
			synchronized (workThread) {
				workThread.notify();
			}
		}catch (Exception e){
        }

	}

	public boolean isRun() {
		return isRun;
	}

	public void execute(Object object){
		if (workThread == null) {
			return;
		}
		// The argument sits in a single shared field, so a second execute before the worker reads
		// it replaces the first argument.
		this.object = object;
		pending = true;
		isRun = true;
		try {
			synchronized (workThread) {
				workThread.notify();
			}
		}catch (Exception e){
        }
	}
	
	public void stop(){
		pending = false;
		isRun = false;
		if (workThread == null) {
			return;
		}
		try {
			synchronized (workThread) {
				workThread.notify();
			}
		}catch (Exception e){
        }
	}
	
	/**
	 * 该方法会销毁线程,请不要再次使用该类
	 */
	public void exit(){
		isLoop = false;
		isRun = false;
		try {
			if (workThread != null && workThread.isAlive()) {
				workThread.interrupt();
			}
		} catch (Exception e) {
			
        }finally{
        	workThread=null;
        }
	}
	
	public abstract void doWork( Object object);
}
