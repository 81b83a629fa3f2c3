/*
 * Static holder for the AdMob interstitial and banner, all gated by Config.EnableAdmob. inicial
 * builds the interstitial from the configured unit id and starts its first load. ShowBanner1 calls
 * it, then adds a banner into the adsholder view of OnTopService.mOverlay, so the lock overlay
 * must already be inflated. showInterstecial1 shows the interstitial only on qualifying open
 * counts and queues the next load. close clears both ids so later calls read them from Config
 * again.
 */
package admob;

import Config.Config;

import GameAdapters.GameAdapter;

import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.BelreDor.Iosscreenlock.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.garrivan.lockscreen.OnTopService;

public class AdmobManager {
	 public static String Interstecial="";
	 public static String banner="";
	 public static  boolean Inicialed=false;
	 public static boolean posisioned=false;
	 public static boolean bannerLoaded=false;
	 public static InterstitialAd interAd;
	 public static AdRequest adRequest,adRequest2;
	 public static AdView adView;

	 /**
	  * Each call makes a new InterstitialAd and starts its load, replacing any earlier one; it
	  * returns true whether or not ads are enabled.
	  */
	 public static boolean inicial() {
		
		 if(Config.EnableAdmob)
	        {
			 
			 // The interstitial id comes from Config only while the field is empty, so a value set
			 // before this call is kept until close resets it.
			 if(Interstecial=="" && Interstecial.equals("") )
				 	Interstecial=Config.AdmobInterId;
	
			 banner=Config.AdmobBannerId;
		 
			 Log.i(Interstecial,Interstecial);
			 Inicialed=true;
		       
		 	 interAd= new InterstitialAd(GameAdapter.ctx);
		     interAd.setAdUnitId(Interstecial);
		 
		     interAd.loadAd(new AdRequest.Builder().build());
		    
		     adRequest2= new AdRequest.Builder().build();
		     interAd.setAdListener(new AdListener() {
				
				@Override
				public void onAdFailedToLoad(int errorCode) {
					 Log.i("Faild to load","Faild to load ads code :"+errorCode);
					super.onAdFailedToLoad(errorCode);
				}
				
				@Override
				public void onAdLoaded() {
					Log.i("ads loaded ","ads loaded ");
					
					super.onAdLoaded();
				}
			});
				 
		     Inicialed =true;
			}
		 
		        return true;
	    }
	  
	  public  static void ShowBanner1()
	    {
		
		    if(Config.EnableAdmob)
		    {

		    	// Called every time, so showing a banner also recreates and reloads the
		    	// interstitial.
		    	inicial();

				// Looks the holder up in the service's overlay, so this needs OnTopService to have
				// inflated mOverlay first.
				RelativeLayout layout=OnTopService.mOverlay.findViewById(R.id.adsholder);
				adView=new AdView(GameAdapter.ctx);
				adView.setAdUnitId(banner);
				adView.setAdSize(AdSize.BANNER);
				layout.addView(adView);
				adRequest= new AdRequest.Builder().build();
			    adView.loadAd(adRequest);

			    // stays hidden until an ad has actually loaded
			    adView.setVisibility(View.GONE);
			    adView.setAdListener(new AdListener() {
			    	
			    	@Override
			    	public void onAdLoaded() {

			    		super.onAdLoaded();
			    		adView.setVisibility(View.VISIBLE);
			    	}
			    	@Override
			    	public void onAdFailedToLoad(int errorCode) {
			    		super.onAdFailedToLoad(errorCode);
			    		Toast.makeText(GameAdapter.ctx.getApplicationContext(), "error : "+errorCode, 2).show();
			    	}
				});

	    }
	   }
	  public   static void  SetBannerDimention()
	    {
		 if(Config.EnableAdmob);
	      
	    }

	  /**
	   * Initializes on first use, then asks for a new interstitial only when none is loaded, so a
	   * ready ad is kept rather than replaced.
	   */
	  public static void LoadInterstetialAd() {
        // Begin loading your interstitial.
        if(!Inicialed)
        	inicial();
        
        if(Config.EnableAdmob)
            if (!interAd.isLoaded()) {
            	interAd.loadAd(new AdRequest.Builder().build());
            }
    }
	  
	  public static  void showInterstecial1() {
			  // Example: with ShowAdsAfter 3, opens 3, 6 and 9 pass; opens 4 and 5 skip ads
			  // entirely. A ShowAdsAfter of 0 makes the int modulo throw ArithmeticException.
			  if(Config.CurentOpenCount % Config.ShowAdsAfter==0) {
		  	 
		  	   if(!Inicialed)
			  		inicial();
		       
		       if(Config.EnableAdmob)
		       {
		            if (interAd.isLoaded()) {
		                interAd.show();
		            }
		            // A fresh load is queued whether or not an ad was just shown, ready for the
		            // next qualifying open.
		            LoadInterstetialAd();
		       }
			  }
		
	    }
	  
	  public static void close() {
		  Interstecial="";
		  banner="";
	  }
	
}
