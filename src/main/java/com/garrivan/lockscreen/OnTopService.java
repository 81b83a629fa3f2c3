/*
 * Android service that draws a full-screen lock overlay above the keyguard and later tears it
 * down. StartLockScreen starts the service when no overlay is shown, then resumes or pauses the
 * game layer. The first start command of an instance inflates the overlay, lowers the screen
 * timeout, registers alarm and call listeners and counts the open. The unlock button and Close run
 * CloseSevice, which animates out and then runs ApplyClosingScript on the main thread.
 * EmergencyClose does the same teardown without animation or ads. The static fields service,
 * mOverlay, ctx and IsVisible are the state other classes read.
 */
package com.garrivan.lockscreen;

import Animations.Fade;
import Animations.ScaleViewAnimation;

import Config.Config;

import Data.UserDataAdapter;

import GameAdapters.GameAdapter;
import GameAdapters.Timer;

import Layers.CodeLayer;
import Layers.IphoneLockLayer;

import Tools.UdeviceControler;

import Transition.Transition_Type;

import admob.AdmobManager;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.IBinder;
import android.provider.Settings;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.BelreDor.Iosscreenlock.R;

import java.util.ArrayList;
import java.util.List;

public class OnTopService extends Service 
{
	
	 /**
	  * Any of these actions reaching mReceiver brings up the passcode layer.
	  */
	 public static final String ALARM_ALERT_ACTION = "com.android.deskclock.ALARM_ALERT";

		/** Dismiss the alarm. */
		public static final String ALARM_DISMISS_ACTION = "com.android.deskclock.ALARM_DISMISS";

		public static final String ALARM_DONE_ACTION = "com.android.deskclock.ALARM_DONE";

		public static final String ALARM_SNOOZE_ACTION = "com.android.deskclock.ALARM_SNOOZE";
		
		
		boolean isRuning=true;
		/**
		 * Set true when StartLockScreen issues a start and false by either closing path, so
		 * repeated calls do not start the service again.
		 */
		public static boolean IsVisible=false;
		public static boolean Active=false;
		/**
		 * The inflated lock view, also read by AdmobManager to find the banner holder.
		 */
		public static RelativeLayout mOverlay;
		public static Context ctx;
		WindowManager mWindowManager;
		public static OnTopService service;
		/**
		 * Read by both closing paths, which open the camera once and reset it.
		 */
		public static boolean OpenCameraWhenClose=false;
		/**
		 * Static, so each new instance's ManageAlarmEvents appends the same 13 actions again.
		 */
		public static List<String> alarmPackages=new ArrayList<String>();
		PhoneStateListener phoneStateListener;
		/**
		 * The user's own timeout, saved before the override so both closing paths can restore it.
		 */
		int UserScreenTimeout;
		
	public OnTopService()
	{
		
	}
	@Override
	public IBinder onBind(Intent intent) {
		
		// Not bindable; the service is used only through startService.
		return null;
	}
	@Override
	public int onStartCommand(final Intent intent, int flags, final int startId) {
		
		// A repeated start on the running service, e.g. from quick screen toggles before its
		// overlay was built, keeps the one overlay it has.
		if (service != this)
			InitialWindowAndObjects();
		return super.onStartCommand(intent, flags, startId);
	}
	
	public void onCreate() {
	
		super.onCreate();
		
	}
	/**
	 * Runs on the first start command of each service instance.
	 */
	private void InitialWindowAndObjects() {
		
		// The static ctx and service are set first so static callers such as Close and the closing
		// Timer reach this instance.
		ctx=this;
		
		service=this;
			  
	      // TYPE_SYSTEM_ERROR with SHOW_WHEN_LOCKED and DISMISS_KEYGUARD places the overlay above
	      // the system lock screen; TRANSLUCENT lets the layout's alpha show through.
	      final WindowManager.LayoutParams params = new WindowManager.LayoutParams(
	        WindowManager.LayoutParams.MATCH_PARENT,
	        WindowManager.LayoutParams.MATCH_PARENT,
	        WindowManager.LayoutParams.TYPE_SYSTEM_ERROR,
	        WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
	        		| WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
	        		| WindowManager.LayoutParams.FLAG_FULLSCREEN
	        | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN,
	        PixelFormat.TRANSLUCENT);


	        // Writes the system screen-off timeout in milliseconds, which needs permission to
	        // write system settings. Both closing paths put the user's own timeout back (30 s if unset).
	        UserScreenTimeout = Settings.System.getInt(getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, 30000);
	        SleepScreenAfter(Config.SleepScreenAfter);
		
	        params.screenOrientation=ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
	        params.gravity=Gravity.TOP ;

		if (ctx == null) {
			Log.i("ctx is null", "ctx is null");
			return;
		} else
			
		{
			LayoutInflater inflater;
			try {
				
				inflater = (LayoutInflater) ctx
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				
			} catch (Exception e) {
				Log.i("Probleem a3chiri", "Probleem a3chiri");
				return;
			}
			
			
			mOverlay = (RelativeLayout) inflater.inflate(
					R.layout.activity_lockscreen, null);
	
			
	        mWindowManager = (WindowManager)ctx.getSystemService(Context.WINDOW_SERVICE);
	        mWindowManager.addView(mOverlay, params);
	        // Registers mReceiver, which both closing paths unregister, so either may run only
	        // after this method has completed.
	        ManageAlarmEvents();
	        

			Button b=mOverlay.findViewById(R.id.btnUnlock);
			b.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// a second tap would schedule a second closing run
					v.setOnClickListener(null);
					CloseSevice();
					
				}
			});
			GameAdapter.StartGame(ctx);
			
			LoadUserData();
			
			Log.i("service Command finished", "service Command finished");
	        phoneStateListener = new StateListener();
	        TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
	        telephonyManager.listen(phoneStateListener,PhoneStateListener.LISTEN_CALL_STATE); 
	       
	        UserDataAdapter.StartFirstUse();
		}
		
	}
	/**
	 * Starts the exit animations on the passcode holder and the scene; only when the Timer
	 * finishes is the actual teardown posted to the main looper.
	 */
	public void CloseSevice() {
		
		 new ScaleViewAnimation( CodeLayer.Holder,  1,1,3,3, 200.0, Transition_Type.easeInQuad,0)	;	
        
        new Fade (CodeLayer.Holder,CodeLayer.Holder.getAlpha(),0.0,180.0,Transition_Type.Special4	,0) ;
		
		new Fade (GameAdapter.Scene,GameAdapter.Scene.getAlpha(),0.0,300.0,Transition_Type.Special4	,100) ;
		Timer t=new Timer(300,0);
		t. OnTimerFinishCounting(new  Timer.TimerFinishListner() {
			
			@Override
			public void DoWork(Timer t) {
				// the timer finishes off the main thread; closing must run on it
				Handler mainHandler = new Handler(service.getMainLooper());

				Runnable myRunnable = new Runnable() {
				    @Override
				    public void run() {
				    	
				    	ApplyClosingScript();
				    }
				};
				mainHandler.post(myRunnable);
			}
		});
		t.start();
		
	}
    /**
     * Failures are caught and logged so a view that was never added or is already removed does not
     * stop the closing sequence.
     */
    public void removeView() 
	 {  
		    try
		    	{
		    	mWindowManager.removeView(mOverlay);
		    	}catch(Exception e)
		    	{	Log.i("cant delete mOverlay", "cant delete mOverlay");}
		    
	}
    /**
     * Order matters: timeout restored, listeners dropped, game closed, overlay detached, then ads
     * and stopSelf last. unregisterReceiver throws IllegalArgumentException on a receiver not
     * registered, so this runs at most once per instance.
     */
    public void ApplyClosingScript()
    {
    	SleepScreenAfter(UserScreenTimeout);
		unregisterReceiver(mReceiver);
		((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE)).listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
		
		Log.i("Close service called ","Close service called ");
		GameAdapter.close();
		removeView();
		
		IsVisible=false;
		
		if(OpenCameraWhenClose)
		{
			UdeviceControler.OpenCamera(OnTopService.this);
			OpenCameraWhenClose=false;
		}
			
			Log.i("ads calling","ads calling");	
				
			// Shown after the overlay is removed; showInterstecial1 decides from the open count
			// whether an ad appears at all.
			AdmobManager.showInterstecial1();
			AdmobManager.close();
			Log.i("ads script passed","ads script passed");	
			stopForeground(true);

			stopSelf();
			Log.i("last line on closing ","last line on closing ");	
    }
    
    /**
     * Same teardown as ApplyClosingScript but immediate and without the interstitial; stopSelf
     * only requests the stop, so the flag resets below still run.
     */
    public void EmergencyClose()
    {
    	SleepScreenAfter(UserScreenTimeout);
		unregisterReceiver(mReceiver);
		((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE)).listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
		
		GameAdapter.close();
		Log.i("EmergencyClose","EmergencyClose");	
		removeView();
		stopForeground(true);
		stopSelf();
		
		IsVisible=false;
		
		if(OpenCameraWhenClose)
		{
			UdeviceControler.OpenCamera(OnTopService.this);
			
			OpenCameraWhenClose=false;
		}
		 
    }
	
	@Override
	public void onDestroy() {
	
		super.onDestroy();
	}
	
	/**
	 * Needs an instance already started; before the first start command service is null.
	 */
	public static void Close()
	{
		service.CloseSevice();
	}
	/**
	 * Example: screen on while the overlay is shown issues no new start and resumes the game;
	 * screen off only pauses it. A null mOverlay forces IsVisible false so a start is issued.
	 */
	public static void StartLockScreen(Context ctx,boolean IsCreatedToScreenOn)
    {
		
    	 if(mOverlay==null)
    		 
    	 {
    		 
    		 IsVisible=false;
    		
    	 }
    	
    	if(!IsVisible)
    	{
    		
    		 Log.i("Creating service","Creating service");	
    		ctx.startService(new Intent(ctx,  OnTopService.class));
    		 Log.i("service created","service created");	
    		
    		IsVisible=true;
    	}
    	
    	if(IsCreatedToScreenOn)
    	{
    		GameAdapter.Resume();
    	}
    	
    	else
    	{
    		
    		GameAdapter.Pause();
    	}
    }
	/**
	 * Builds one filter holding every action in alarmPackages and registers mReceiver with it.
	 */
	private void ManageAlarmEvents() {
		  
		alarmPackages.add(ALARM_ALERT_ACTION);
		alarmPackages.add(ALARM_DISMISS_ACTION);
		alarmPackages.add(ALARM_DONE_ACTION);
		alarmPackages.add(ALARM_SNOOZE_ACTION);
		
		//Alarm intent for other packages. If you find more put here	
		
		alarmPackages.add("com.android.alarmclock.ALARM_ALERT");
		alarmPackages.add("com.samsung.sec.android.clockpackage.alarm.ALARM_ALERT");
		alarmPackages.add("com.htc.android.worldclock.ALARM_ALERT");
		alarmPackages.add("com.sonyericsson.alarm.ALARM_ALERT");
		alarmPackages.add("zte.com.cn.alarmclock.ALARM_ALERT");
		alarmPackages.add("com.motorola.blur.alarmclock.ALARM_ALERT");
		alarmPackages.add("com.mobitobi.android.gentlealarm.ALARM_INFO");
		alarmPackages.add("com.urbandroid.sleep.alarmclock.ALARM_ALERT");
		alarmPackages.add("com.splunchy.android.alarmclock.ALARM_ALERT");
		
		IntentFilter intentFilter=new IntentFilter(ALARM_ALERT_ACTION);
		
		for(int i=0;i<alarmPackages.size();i++)
		{
			intentFilter.addAction(alarmPackages.get(i));
			
		}

		registerReceiver(mReceiver, intentFilter);
		
	}
	
	/**
	 * The action is only logged; every matching broadcast shows the passcode layer once the Timer
	 * finishes.
	 */
	private  BroadcastReceiver mReceiver = new BroadcastReceiver()
    {

        @Override
        public void onReceive(Context context, Intent intent) {

            String action = intent.getAction();
           
             Timer t=new Timer(300,0);
			  t.start();
			  t. OnTimerFinishCounting(new  Timer.TimerFinishListner() {
				
					@Override
					public void DoWork(Timer t) {
						
						IphoneLockLayer.ShowPasscode();
						
					}
				});
			  Log.i("Alarm","Alarm :"+action);
             
        }
    };
  
	/**
	 * Only a ringing call shows the passcode layer; off-hook and idle states do nothing.
	 */
	private class StateListener extends PhoneStateListener {
	
	    @Override
	    public void onCallStateChanged(int state, String incomingNumber) {
	        super.onCallStateChanged(state, incomingNumber);
	        switch (state) {
	        case TelephonyManager.CALL_STATE_RINGING:
	        	 Timer t=new Timer(300,0);
				  t.start();
				  t. OnTimerFinishCounting(new  Timer.TimerFinishListner() {
					
						@Override
						public void DoWork(Timer t) {
							
							IphoneLockLayer.ShowPasscode();
							
						}
					});
					
	                 Log.i("Incoming call","Incoming call");
	                 break;
	        case TelephonyManager.CALL_STATE_OFFHOOK:
	             
	            break;
	        case TelephonyManager.CALL_STATE_IDLE:
	            break;
	        }
	    }
	}
	/**
	 * The value is in milliseconds and applies system-wide, not just while the overlay is shown.
	 */
	public void SleepScreenAfter(int time) {
		        Settings.System.putInt(getContentResolver(), 
		               Settings.System.SCREEN_OFF_TIMEOUT, time);

}

  private void LoadUserData() {
	  
				  // Example: a stored count of 4 gives CurentOpenCount 5, saved back as "5";
				  // AdmobManager tests this count against ShowAdsAfter.
				  Config.CurentOpenCount=UserDataAdapter.LoadPref("OpensCount", OnTopService.this)+1;
				  UserDataAdapter.SavePref("OpensCount", ""+Config.CurentOpenCount, this);
  }
}
