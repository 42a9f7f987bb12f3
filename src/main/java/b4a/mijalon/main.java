/*
 * Runs the main screen of a ride-request app: a splash panel, then a map that shows the
 * passenger's own draggable marker, nearby drivers and the state of the current ride, plus a
 * sliding side menu. The Android lifecycle callbacks forward to named events raised through
 * processBA, which reach the underscore-prefixed static methods below, such as _activity_create,
 * _activity_resume and _activity_pause. Creation has a fixed order: onCreate, then WaitForLayout,
 * then afterFirstLayout, which runs the process globals once, then _globals, _activity_create and
 * the first resume. After the map is ready, _timer2_tick sends server queries through
 * dbrequestmanager, and _jobdone routes each result by its tag. Ride, driver and passenger state
 * lives in static fields that outlive any instance; statemanager saves it on pause and reads it
 * back on resume.
 */
package b4a.mijalon;

import adr.stringfunctions.stringfunctions;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.admobwrapper.AdViewWrapper;
import anywheresoftware.b4a.audio.Beeper;
import anywheresoftware.b4a.gps.GPS;
import anywheresoftware.b4a.gps.LocationWrapper;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.net.FTPWrapper;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.ImageViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.ListViewWrapper;
import anywheresoftware.b4a.objects.MapFragmentWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.SlidingMenuWrapper;
import anywheresoftware.b4a.objects.StdActionBar;
import anywheresoftware.b4a.objects.Timer;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.samples.httputils2.httputils2service;

import de.amberhome.locale.AHTranslator;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import mobi.mindware.admob.interstitial.AdmobInterstitialsAds;

import uk.co.martinpearman.b4a.com.google.android.gms.maps.googlemap.OnMarkerDragListener;
import uk.co.martinpearman.b4a.com.google.android.gms.maps.model.BitmapDescriptor;
import uk.co.martinpearman.b4a.com.google.android.gms.maps.model.BitmapDescriptorFactory;
import uk.co.martinpearman.b4a.com.google.android.gms.maps.model.MarkerOptions;
import uk.co.martinpearman.b4a.googlemapsextras.GoogleMapsExtras;
import uk.co.martinpearman.b4a.location.AddressWrapper;
import uk.co.martinpearman.b4a.location.GeocoderWrapper;

/**
 * Android activity that implements B4AActivity so the runtime can add menu items to it. Instance
 * fields hold the views of the current instance, while the static fields hold process-wide ride,
 * passenger, location and timer state that survives recreation of the activity.
 */
public class main extends Activity implements B4AActivity{
	/**
	 * Set in onCreate and onResume and cleared in onPause; every static event method reaches views
	 * through it, so those methods need a resumed instance, and null means no instance of this
	 * activity is active.
	 */
	public static main mostCurrent;
	/**
	 * Stays false from onCreate until WaitForLayout sees a measured width; WaitForLayout checks it
	 * so afterFirstLayout runs once per created instance.
	 */
	static boolean afterFirstLayout;
	/**
	 * True only until the first afterFirstLayout finishes; in onCreate it decides whether
	 * processBA is built, and it is passed to _activity_create as the first-time flag.
	 */
	static boolean isFirst = true;
    /**
     * Ensures initializeProcessGlobals runs every module's _process_globals once per process,
     * however many instances are created.
     */
    private static boolean processGlobalsRun = false;
	/**
	 * Created in afterFirstLayout, so it is null between onCreate and the first layout; onPause
	 * returns early while it is null.
	 */
	ActivityWrapper _activity;
    BALayout layout;
	/**
	 * Per-instance runtime object; it stays null while creation waits for the layout, which
	 * onResume uses to tell creation from a plain resume.
	 */
	BA activityBA;
	/**
	 * Process-wide runtime object, built once in onCreate; it raises every event and hook in this
	 * class and survives instances.
	 */
	public static BA processBA;
    /**
     * Filled through addMenuItem while _activity_create runs and turned into real menu entries in
     * onCreateOptionsMenu; null when no item was added.
     */
    ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = false;
	public static final boolean includeTitle = true;
    /**
     * Weak reference to an instance that paused without finishing; the next onCreate finishes it
     * if it differs, and the weak reference does not keep it alive.
     */
    public static WeakReference<Activity> previousOne;
    
public Common __c = null;
public PanelWrapper _pnlsplash = null;
public AdViewWrapper _adview1 = null;
public AdmobInterstitialsAds _mwadinterstitial = null;
public MapFragmentWrapper _mfragment = null;
public MapFragmentWrapper.GoogleMapWrapper _gmap = null;
public PanelWrapper _mappanel = null;
public PanelWrapper _pnldriver = null;
public PanelWrapper _pnlmainmsg = null;
public LabelWrapper _currentaddress = null;
public LabelWrapper _lbldrivername = null;
public LabelWrapper _lbldrivercar = null;
public LabelWrapper _lblrate = null;
public LabelWrapper _lblmsg = null;
public LabelWrapper _lblnotice1 = null;
public LabelWrapper _lblnotice2 = null;
public ButtonWrapper _btncancel = null;
public ButtonWrapper _btnclose = null;
public ButtonWrapper _btnboarded = null;
public ImageViewWrapper _imgdriver = null;
public ImageViewWrapper _imgnotice = null;
public ImageViewWrapper _imgpass = null;
public ListViewWrapper _resultslist = null;
public GoogleMapsExtras _googlemapsextras1 = null;
public CanvasWrapper.BitmapWrapper _bitm = null;
/**
 * Reinitialised at the start of each result branch in _jobdone; the drivers branch puts every row
 * under the same "markerid" key, so only the last row's id remains.
 */
public Map _markermap = null;
public SlidingMenuWrapper _sm = null;
public CanvasWrapper.BitmapWrapper _bmp = null;
public StdActionBar _bar = null;
public LabelWrapper _lbltitle = null;
public LabelWrapper _lbl = null;
/**
 * Scrolling list placed inside the sliding menu; its item values ("Login", "About" and so on) are
 * matched in _clv1_itemclick.
 */
public customlistview _clv1 = null;
public Beeper _b = null;
public httputils2service _httputils2service = null;
public requestdriver _requestdriver = null;
public messages _messages = null;
public login _login = null;
public register _register = null;
public rate _rate = null;
public cancellation _cancellation = null;
public config _config = null;
public utils _utils = null;
public statemanager _statemanager = null;
/**
 * Splash timer: _splash_show sets it to 3000 ms, and _tmr_tick turns it off after the first tick.
 */
public static Timer _tmr = null;
/**
 * Refresh timer: 7000 ms, created disabled in _splash_show and enabled by _map_ready and each
 * marker drag end, so polling starts only once a map exists.
 */
public static Timer _timer2 = null;
/**
 * True once the splash has been passed; _activity_pause sets it true unless the user closed the
 * activity, and _splash_show shows the splash only while it is false.
 */
public static boolean _done = false;
public static GPS _gps1 = null;
/**
 * This and the next five strings are job tags, set in _process_globals, passed to _executequery
 * and compared against the result Tag in _jobdone.
 */
public static String _drivers_list = "";
public static String _driver_location = "";
public static String _driver_acceptance = "";
public static String _get_ride_status = "";
public static String _get_messages = "";
public static String _update_message = "";
public static GeocoderWrapper _geocoder1 = null;
public static String _mylocation = "";
public static stringfunctions _sf = null;
/**
 * Passenger position as floats, taken from a GPS fix, a marker drag end, or the stored country
 * coordinates; _timer2_tick treats a latitude of 0 as unknown.
 */
public static float _passivelat = 0f;
public static float _passivelong = 0f;
/**
 * Driver id set by _driverinfo just before the requestdriver activity starts.
 */
public static int _iddriverinfo = 0;
public static dbrequestmanager _reqmanager = null;
public static FTPWrapper _ftp = null;
public static AHTranslator _trans = null;
public static String _paddir = "";
public static String _languageid = "";
public static String _countryid = "";
public static String _countrylat = "";
public static String _countrylon = "";
public static String _height = "";
/**
 * Camera zoom reused by the drivers branch of _jobdone; _map_camerachange keeps it within 10 to
 * 25, else sets 14.
 */
public static int _intzoom = 0;
/**
 * Once a drag starts, GPS fixes stop overwriting the position; only _globals, on the next creation
 * of the activity, sets it back to false.
 */
public static boolean _blmarkerdragged = false;
/**
 * Armed at the end of each _timer2_tick and cleared by the next GPS fix, so at most one fix is
 * taken per refresh.
 */
public static boolean _blgpsrefresh = false;
/**
 * Ride, passenger, driver and message ids; 0 means none, and _timer2_tick polls ride status only
 * when both the ride and passenger ids are nonzero.
 */
public static int _idride = 0;
public static int _idpassanger = 0;
public static int _iddriver = 0;
public static int _idmessage = 0;
public static String _passangername = "";
public static String _drivername = "";
public static String _drivercar = "";
/**
 * Single-letter status from the server, one of W, B, P, A, R, T, F or C, as switched on in
 * _jobdone; "F" is also checked in _activity_resume.
 */
public static String _ridestatus = "";
public static String _ratecar = "";
public static String _ratedriver = "";

/**
 * ORs the mostCurrent field of all eight activities, so it returns true when at least one of them
 * has a resumed instance.
 */
public static boolean isAnyActivityVisible() {
    boolean vis = false;
vis = vis | (main.mostCurrent != null);
vis = vis | (requestdriver.mostCurrent != null);
vis = vis | (messages.mostCurrent != null);
vis = vis | (login.mostCurrent != null);
vis = vis | (register.mostCurrent != null);
vis = vis | (rate.mostCurrent != null);
vis = vis | (cancellation.mostCurrent != null);
vis = vis | (config.mostCurrent != null);
return vis;}

	/**
	 * Routes a menu click to an event named after the item, e.g. eventName "openfile" raises
	 * "openfile_click", with the item title as the sender.
	 */
	private class B4AMenuItemsClickListener implements MenuItem.OnMenuItemClickListener {
		private final String eventName;
		public B4AMenuItemsClickListener(String eventName) {
			this.eventName = eventName;
		}
		public boolean onMenuItemClick(MenuItem item) {
			processBA.raiseEvent(item.getTitle(), eventName + "_click");
			return true;
		}
	}
	/**
	 * Creates the list lazily on the first item; items added after the menu is built appear only
	 * after the menu is rebuilt, which afterFirstLayout asks for.
	 */
	@Override
	public void addMenuItem(B4AMenuItem item) {
		if (menuItems == null)
			menuItems = new ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}
	/**
	 * Builds the options menu from menuItems; a hook that returns true takes over, and no items
	 * returns false so no menu is shown.
	 */
	@Override
	public boolean onCreateOptionsMenu(android.view.Menu menu) {
		super.onCreateOptionsMenu(menu);
		try {
            // The home button is enabled through reflection only when a home-click event handler
            // exists; a failure is logged and the menu is still built.
            if (processBA.subExists("activity_actionbarhomeclick")) {
	            Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
	            		getClass().getMethod("getActionBar").invoke(this), true);									
            }
        } catch (Exception e) {
			e.printStackTrace();
		}
		if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
			return true;
		if (menuItems == null)
			return false;
		for (B4AMenuItem bmi : menuItems) {
			android.view.MenuItem mi = menu.add(bmi.title);
			if (bmi.drawable != null)
				mi.setIcon(bmi.drawable);
			// Show-as-action exists only from Honeycomb on; items added with addToBar, such as the
			// "MenuItem" entry from _activity_create, go in the bar if there is room.
			if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
				try {
                    if (bmi.addToBar) {
				        android.view.MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, android.view.MenuItem.SHOW_AS_ACTION_IF_ROOM);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// Event names are lower-cased with the runtime's locale so they match the lower-case
			// event names used elsewhere in this class.
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
        
		return true;
	} 
 /**
  * The action-bar home id raises the home-click event; other items are handled by their own click
  * listeners or by the default code.
  */
 @Override
 public boolean onOptionsItemSelected(android.view.MenuItem item) {
    if (item.getItemId() == android.R.id.home) {
        processBA.raiseEvent(null, "activity_actionbarhomeclick");
        return true;
    } else
        return super.onOptionsItemSelected(item); 
}
/**
 * Always returns true so the menu stays shown, whatever the hook does.
 */
@Override
 public boolean onPrepareOptionsMenu(android.view.Menu menu) {
    super.onPrepareOptionsMenu(menu);
    processBA.runHook("onprepareoptionsmenu", this, new Object[] {menu});
    return true;
    
 }
 protected void onStart() {
    super.onStart();
    processBA.runHook("onstart", this, null);
}
 protected void onStop() {
    super.onStop();
    processBA.runHook("onstop", this, null);
}
    /**
     * The focus event is raised only when a handler exists, so without one focus changes cost
     * nothing.
     */
    public void onWindowFocusChanged(boolean hasFocus) {
       super.onWindowFocusChanged(hasFocus);
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
    }
    /**
     * Cached presence of key handlers; null means not checked yet, and the check runs on the first
     * key event.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
    /**
     * With a keypress handler, Back on API 18 and up is consumed at once and handled later through
     * the handler queue, so the event's result cannot change this return value; other keys are
     * handled synchronously.
     */
    @Override
    public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
    	if (onKeySubExist == null) {
			onKeySubExist = processBA.subExists("activity_keypress");
		}
    	if (onKeySubExist) {
    		if (keyCode == KeyEvent.KEYCODE_BACK && android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR2) {
    			HandleKeyDelayed hk = new HandleKeyDelayed();
    			hk.kc = keyCode;
    			BA.handler.post(hk);
    			return true;
    		}
    		else {
    			if (HandleKey(keyCode))
    				return true;
    		}
    	}
    	return super.onKeyDown(keyCode, event);
    }
    /**
     * Runs HandleKey for the deferred Back key once the current input event has been returned.
     */
    private class HandleKeyDelayed implements Runnable {
    	int kc;
		@Override
		public void run() {
			HandleKey(kc);
		}
   	
    }
	/**
	 * Raises activity_keypress; a null or true result consumes the key, while false on Back
	 * finishes the activity. Example: _activity_keypress returns false for the Menu key, so this
	 * returns false and default handling runs.
	 */
	private boolean HandleKey(int keyCode) {
		Boolean res = (Boolean)processBA.raiseEvent2(
    			_activity, false, "activity_keypress", false, keyCode);
    	if (res == null || res == true) {
            return true;
        }
    	else if (keyCode == KeyEvent.KEYCODE_BACK) {
    		finish();
            return true;
    	}
    	return false;
	}
	/**
	 * Same as the key-down path but without the Back special case; null or true from the handler
	 * consumes the key.
	 */
	@Override
    public boolean onKeyUp(int keyCode, android.view.KeyEvent event) {
    	if (onKeyUpSubExist == null) 
			onKeyUpSubExist = processBA.subExists("activity_keyup");
		if (onKeyUpSubExist) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
			if (res == null || res == true)
				return true;
    	}
		return super.onKeyUp(keyCode, event);
    }
	/**
	 * setIntent makes later getIntent calls return the new intent instead of the launching one.
	 */
	@Override
	public void onNewIntent(android.content.Intent intent) {
        super.onNewIntent(intent);
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
        }
    /**
     * An instance paused before its first layout raises no pause event. Otherwise open message
     * boxes are dismissed, activity_pause gets isFinishing as the user-closed flag, mostCurrent is
     * cleared, and an instance that is not finishing is kept in previousOne.
     */
    @Override 
	public void onPause() {
		super.onPause();
        if (_activity == null)
            return;
        anywheresoftware.b4a.Msgbox.dismiss(true);
        BA.LogInfo("** Activity (main) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        processBA.setActivityPaused(true);
        mostCurrent = null;
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
	}

	/**
	 * Clears previousOne so a destroyed instance is not finished again by the next onCreate.
	 */
	@Override
	public void onDestroy() {
        super.onDestroy();
		previousOne = null;
        processBA.runHook("ondestroy", this, null);
    }
    /**
     * During creation activityBA is still null, and afterFirstLayout raises the first resume
     * itself; otherwise the resume event is posted so it runs after the lifecycle call returns.
     */
    @Override 
	public void onResume() {
		super.onResume();
        mostCurrent = this;
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
    /**
     * Holds the instance weakly; when it runs, it does nothing if that instance paused or another
     * one became current in the meantime, so a stale resume is not raised.
     */
    private static class ResumeMessage implements Runnable {
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
		public void run() {
			if (mostCurrent == null || mostCurrent != activity.get())
				return;
			processBA.setActivityPaused(false);
	        BA.LogInfo("** Activity (main) Resume **");
		    processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[])null);
		}
    }
	/**
	 * Passes results to processBA first; the hook receives the request and result codes but not
	 * the data intent.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
	      android.content.Intent data) {
		processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
	/**
	 * Raises the "globals" event, which reaches _globals and builds fresh view wrappers for this
	 * instance.
	 */
	private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}
	/**
	 * The first creation in a process builds processBA, loads the event subs of this class and
	 * sets the display scale; later creations finish a paused previous instance. A fresh BALayout
	 * becomes the content, and the rest of creation waits for its first layout.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        if (isFirst) {
            processBA = new BA(getApplicationContext(), null, null, "b4a.mijalon", "b4a.mijalon.main");
            processBA.loadHtSubs(this.getClass());
            float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
            BALayout.setDeviceScale(deviceScale);
        }
        else if (previousOne != null) {
            Activity previous = previousOne.get();
            if (previous != null && previous != this) {
                BA.LogInfo("Killing previous instance (main).");
                previous.finish();
            }
        }
        processBA.runHook("oncreate", this, null);
        mostCurrent = this;
        // Clearing the shared reference makes afterFirstLayout install this instance's new BA
        // instead of a stale one.
        processBA.sharedProcessBA.activityBA = null; //force a new BA object in sharedProcessBA
		layout = new BALayout(this);
        setContentView(layout);
        afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // When the starter helper returns true, WaitForLayout is posted here after 5 ms; otherwise
        // this method does not post it.
        if (ServiceHelper.StarterHelper.startFromActivity(processBA, wl, true))
            BA.handler.postDelayed(wl, 5);

	}
    /**
     * Polls every 5 ms until the layout has a width, then fixes the layout parameters to the
     * measured size and calls afterFirstLayout once; it stops if creation already finished or no
     * instance is current.
     */
    static class WaitForLayout implements Runnable {
    	public void run() {
    		if (afterFirstLayout || mostCurrent == null)
    			return;
            if (mostCurrent.layout.getWidth()==0)  {
    			BA.handler.postDelayed(this, 5);
    			return;
    		}
    		mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
    		mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
    		afterFirstLayout = true;
    		mostCurrent.afterFirstLayout();
    	}
    }
    /**
     * Continues creation once sizes are known: it returns if a newer instance took over, builds
     * activityBA and the activity wrapper, resets view ids, runs the process globals once, then
     * _globals and _activity_create, and then raises the first resume if this is still the current
     * instance.
     */
    private void afterFirstLayout() {
        if (this != mostCurrent)
            return;
		activityBA = new BA(this, layout, processBA, "b4a.mijalon", "b4a.mijalon.main");
        
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        // Resetting the counter makes view ids start from the same value in every new instance.
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        // In shell mode the instance and its runtime objects are handed over through SHELL and
        // CREATE events before the normal create runs.
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "b4a.mijalon.main", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
		}
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (main) Create, isFirst = " + isFirst + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// _activity_create may pause this instance, e.g. by opening another activity, and then the
		// resume below must not run.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (main) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        
        // Invalidating the menu rebuilds it, so the items added during _activity_create appear;
        // reflection keeps this from failing where the method does not exist.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
			try {
				android.app.Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			} 
		}
    }



/**
 * Gives helpers such as the request manager, the list and HTTP jobs this class as the module whose
 * subs receive their events.
 */
public static Class<?> getObject() {
		return main.class;
	}
/**
 * Loads translations, then on the first creation only sets up GPS, the geocoder, the car bitmap,
 * string functions, the request manager and the language files. Each creation then builds the
 * action bar, menu items, views, ads, banner height and sliding menu, and finally shows the splash
 * the first time or the main screen otherwise.
 */
public static String _activity_create(boolean _firsttime) throws Exception{
anywheresoftware.b4a.objects.collections.List _strs = null;
int _n = 0;
String _s = "";
int _behindoffset = 0;
anywheresoftware.b4a.objects.PanelWrapper _pb = null;
_loadtexts();
if (_firsttime) { 
_gps1.Initialize("GPS");
_geocoder1.Initialize(processBA,"Geocoder1");
mostCurrent._bitm.Initialize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"car-512.png");
_sf._initialize(processBA);
// The request manager gets this class as its event target and the server URL from utils, so query
// results come back to _jobdone here.
_reqmanager._initialize(processBA,main.getObject(),mostCurrent._utils._url);
 // copy the bundled language files to external storage once
if (anywheresoftware.b4a.keywords.Common.Not(anywheresoftware.b4a.keywords.Common.File.Exists(_paddir,"*.*"))) { 
// _paddir is the root external directory plus "/MiJalon", the same folder this creates, so the
// copy runs only while that folder has no files.
anywheresoftware.b4a.keywords.Common.File.MakeDir(anywheresoftware.b4a.keywords.Common.File.getDirRootExternal(),"MiJalon");
_strs = new anywheresoftware.b4a.objects.collections.List();
_strs = anywheresoftware.b4a.keywords.Common.File.ListFiles(anywheresoftware.b4a.keywords.Common.File.getDirAssets());
{
final int step13 = 1;
final int limit13 = (int) (_strs.getSize()-1);
// Runs n from 0 to size-1; an empty listing gives a limit of -1 and no pass.
for (_n = (int) (0) ; (step13 > 0 && _n <= limit13) || (step13 < 0 && _n >= limit13) ; _n = ((int)(0 + _n + step13)) ) {
_s = BA.ObjectToString(_strs.Get(_n));
// The length test runs first, so substring(0, 8) never sees a name shorter than 8; a 15-character
// name such as "language_xx.lng" that starts with "language" in any case is copied.
if (_s.length()==15 && _s.toLowerCase().substring((int) (0),(int) (8)).equals("language")) { 
anywheresoftware.b4a.keywords.Common.File.Copy(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),_s,_paddir,_s);
 };
 }
};
 };
 };
mostCurrent._b.Initialize((int) (300),(int) (500));
// Starting zoom; it matches the fallback used in _map_camerachange.
_intzoom = (int) (14);
mostCurrent._bar.Initialize("bar",mostCurrent.activityBA);
mostCurrent._lbltitle.Initialize(mostCurrent.activityBA,"");
mostCurrent._pnldriver.Initialize(mostCurrent.activityBA,"");
mostCurrent._bar.setIcon((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"logo3.png").getObject()));
mostCurrent._bar.setNavigationMode(mostCurrent._bar.NAVIGATION_MODE_STANDARD);
// The first item raises "openfile_click"; the second raises "mi_click", which _mi_click handles,
// and carries an icon and the bar flag, so it can show in the action bar.
mostCurrent._activity.AddMenuItem("Open File","OpenFile");
mostCurrent._activity.AddMenuItem3("MenuItem","mi",(android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"3dot.png").getObject()),anywheresoftware.b4a.keywords.Common.True);
mostCurrent._mappanel.Initialize(mostCurrent.activityBA,"");
mostCurrent._btncancel.Initialize(mostCurrent.activityBA,"btnCancel");
mostCurrent._currentaddress.Initialize(mostCurrent.activityBA,"");
mostCurrent._lbldrivername.Initialize(mostCurrent.activityBA,"");
mostCurrent._lbldrivercar.Initialize(mostCurrent.activityBA,"");
mostCurrent._lblrate.Initialize(mostCurrent.activityBA,"");
mostCurrent._lblmsg.Initialize(mostCurrent.activityBA,"");
mostCurrent._imgdriver.Initialize(mostCurrent.activityBA,"imgDriver");
mostCurrent._imgpass.Initialize(mostCurrent.activityBA,"imgPass");
mostCurrent._lblnotice1.Initialize(mostCurrent.activityBA,"");
mostCurrent._lblnotice2.Initialize(mostCurrent.activityBA,"");
mostCurrent._imgnotice.Initialize(mostCurrent.activityBA,"imgNotice");
mostCurrent._lblmsg.setText((Object)(""));
mostCurrent._mwadinterstitial.Initialize(mostCurrent.activityBA,"mwadi","ca-app-pub-0000000000000000/0000000000");
// The interstitial is loaded here so it can be ready by the time the user confirms leaving in
// _activity_keypress.
mostCurrent._mwadinterstitial.LoadAd(mostCurrent.activityBA);
mostCurrent._adview1.Initialize2(mostCurrent.activityBA,"Ad","ca-app-pub-0000000000000000/0000000001",mostCurrent._adview1.SIZE_SMART_BANNER);
 // banner height: small screens in landscape get 32dip, portrait 50dip, large screens 90dip
if (anywheresoftware.b4a.keywords.Common.GetDeviceLayoutValues(mostCurrent.activityBA).getApproximateScreenSize()<6) { 
// Width larger than height means landscape, which gets 32dip; portrait gets 50dip. Example: a
// 5-inch portrait phone at density 2 stores "100".
if (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA)>anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA)) { 
_height = BA.NumberToString(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (32)));
 }else {
_height = BA.NumberToString(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (50)));
 };
 }else {
_height = BA.NumberToString(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (90)));
 };
mostCurrent._sm.Initialize(mostCurrent.activityBA,"sm");
// Offset of the sliding menu; the list inside is the screen width minus this and 20dip more, e.g.
// 360dip - 130dip - 20dip = 210dip.
_behindoffset = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (130));
mostCurrent._sm.setBehindOffset(_behindoffset);
mostCurrent._sm.setMode(mostCurrent._sm.BOTH);
mostCurrent._clv1._initialize(mostCurrent.activityBA,main.getObject(),"clv1");
// The list fills the menu from the top-left corner and spans the whole screen height.
mostCurrent._sm.getMenu().AddView((android.view.View)(mostCurrent._clv1._asview().getObject()),(int) (0),(int) (0),(int) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA)-_behindoffset-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (20))),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA));
// Header panel: the passenger photo at the top, 100dip square, and the title label under it, added
// as a 160dip item tagged "PassInfo".
_pb = new anywheresoftware.b4a.objects.PanelWrapper();
_pb.Initialize(mostCurrent.activityBA,"");
_pb.setColor(anywheresoftware.b4a.keywords.Common.Colors.LightGray);
mostCurrent._lbltitle.Initialize(mostCurrent.activityBA,"");
mostCurrent._lbltitle.setGravity(anywheresoftware.b4a.keywords.Common.Bit.Or(anywheresoftware.b4a.keywords.Common.Gravity.CENTER_VERTICAL,anywheresoftware.b4a.keywords.Common.Gravity.LEFT));
mostCurrent._lbltitle.setTextSize((float) (16));
mostCurrent._lbltitle.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Black);
_pb.AddView((android.view.View)(mostCurrent._imgpass.getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (5)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (2)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (100)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (100)));
_pb.AddView((android.view.View)(mostCurrent._lbltitle.getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (5)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (102)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (150)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (50)));
// "PassInfo" matches no case in _clv1_itemclick, so tapping the header only hides the menus.
mostCurrent._clv1._add(_pb,anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (160)),(Object)("PassInfo"));
// Each row's value ("Login", "About", "Disconnect", "Settings") is what _clv1_itemclick switches
// on, in that order of cases.
mostCurrent._clv1._add(_createlistitem("Ingresar/Registrar",mostCurrent._clv1._asview().getWidth(),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (50)),"new.png"),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (50)),(Object)("Login"));
mostCurrent._clv1._add(_createlistitem("Acerca de",mostCurrent._clv1._asview().getWidth(),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (50)),"info.png"),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (50)),(Object)("About"));
mostCurrent._clv1._add(_createlistitem("Desconectar",mostCurrent._clv1._asview().getWidth(),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (50)),"exit.png"),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (50)),(Object)("Disconnect"));
mostCurrent._clv1._add(_createlistitem("Configuracion",mostCurrent._clv1._asview().getWidth(),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (50)),"settings.png"),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (50)),(Object)("Settings"));
// Later creations skip the splash and build the map screen directly; the first one gets it from
// _tmr_tick after the splash.
if (_firsttime) { 
_splash_show();
 }else {
_main_show();
 };
return "";
}
/**
 * Back with the side menu open only closes the menu. Otherwise a modal dialog asks to leave: yes
 * may show the interstitial, then finishes and exits the process; no consumes the key. Every other
 * key returns false so it gets default handling.
 */
public static boolean _activity_keypress(int _keycode) throws Exception{
if (_keycode==anywheresoftware.b4a.keywords.Common.KeyCodes.KEYCODE_BACK) { 
if (mostCurrent._sm.getVisible()) { 
mostCurrent._sm.HideMenus();
return anywheresoftware.b4a.keywords.Common.True;
 };
if (anywheresoftware.b4a.keywords.Common.Msgbox2("Esta seguro que quiere cerrar la aplicacion?","Salir","Si","","No",(android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null),mostCurrent.activityBA)==anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE) { 
if (mostCurrent._mwadinterstitial.Status==2) { 
mostCurrent._mwadinterstitial.Show(mostCurrent.activityBA);
 };
if (mostCurrent._mwadinterstitial.Status==2) { 
mostCurrent._mwadinterstitial.Show(mostCurrent.activityBA);
 };
mostCurrent._activity.Finish();
anywheresoftware.b4a.keywords.Common.ExitApplication();
 }else {
return anywheresoftware.b4a.keywords.Common.True;
 };
 };
return anywheresoftware.b4a.keywords.Common.False;
}
/**
 * Saves ride, driver, passenger and rating fields through statemanager so _activity_resume can
 * restore them after the process is killed, then stops the splash timer and GPS.
 */
public static String  _activity_pause(boolean _userclosed) throws Exception{
mostCurrent._statemanager._setsetting(mostCurrent.activityBA,"idRide",BA.NumberToString(_idride));
mostCurrent._statemanager._setsetting(mostCurrent.activityBA,"RideStatus",_ridestatus);
mostCurrent._statemanager._setsetting(mostCurrent.activityBA,"idDriver",BA.NumberToString(_iddriver));
mostCurrent._statemanager._setsetting(mostCurrent.activityBA,"DriverName",_drivername);
mostCurrent._statemanager._setsetting(mostCurrent.activityBA,"DriverCar",_drivercar);
mostCurrent._statemanager._setsetting(mostCurrent.activityBA,"idPassanger",BA.NumberToString(_idpassanger));
mostCurrent._statemanager._setsetting(mostCurrent.activityBA,"PassangerName",_passangername);
mostCurrent._statemanager._setsetting(mostCurrent.activityBA,"RateDriver",_ratedriver);
mostCurrent._statemanager._setsetting(mostCurrent.activityBA,"RateCar",_ratecar);
mostCurrent._statemanager._savesettings(mostCurrent.activityBA);
_tmr.setEnabled(anywheresoftware.b4a.keywords.Common.False);
// A system pause marks the splash as done so a recreated instance does not show it again; a user
// close resets the flag so the next launch shows it.
_done = anywheresoftware.b4a.keywords.Common.True;
if (_userclosed) { 
_done = anywheresoftware.b4a.keywords.Common.False;};
_gps1.Stop();
return "";
}
/**
 * Restores the saved ride, driver, passenger, rating and country settings with defaults, refreshes
 * the passenger header, starts GPS or asks the user to enable it, and clears a ride already marked
 * finished.
 */
public static String  _activity_resume() throws Exception{
// Numbers are parsed as double and then cast, so a saved "12" or "12.0" both give 12, and a
// missing setting gives the default "0", i.e. 0.
_idride = (int)(Double.parseDouble(mostCurrent._statemanager._getsetting2(mostCurrent.activityBA,"idRide","0")));
_ridestatus = mostCurrent._statemanager._getsetting2(mostCurrent.activityBA,"RideStatus","");
_iddriver = (int)(Double.parseDouble(mostCurrent._statemanager._getsetting2(mostCurrent.activityBA,"idDriver","0")));
_drivername = mostCurrent._statemanager._getsetting2(mostCurrent.activityBA,"DriverName","");
_drivercar = mostCurrent._statemanager._getsetting2(mostCurrent.activityBA,"DriverCar","");
_idpassanger = (int)(Double.parseDouble(mostCurrent._statemanager._getsetting2(mostCurrent.activityBA,"idPassanger","0")));
_passangername = mostCurrent._statemanager._getsetting2(mostCurrent.activityBA,"PassangerName","");
_ratedriver = mostCurrent._statemanager._getsetting2(mostCurrent.activityBA,"RateDriver","0.00");
_ratecar = mostCurrent._statemanager._getsetting2(mostCurrent.activityBA,"RateCar","0.00");
_countryid = mostCurrent._statemanager._getsetting2(mostCurrent.activityBA,"CountryID","");
_countrylat = mostCurrent._statemanager._getsetting2(mostCurrent.activityBA,"CountryLat","0");
_countrylon = mostCurrent._statemanager._getsetting2(mostCurrent.activityBA,"CountryLon","0");
// Title reads "id - name", e.g. "12 - Name"; it is blanked below when no passenger is logged in.
mostCurrent._lbltitle.setText((Object)(BA.NumberToString(_idpassanger)+" - "+_passangername));
// Only a logged-in passenger (id above 0) loads a photo; id 0 gets the blank face.
if (_idpassanger>0) { 
// The photo is cached on external storage; when absent, _download_pic fetches it and _jobdone
// stores and shows it.
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirRootExternal(),"UserP.jpg")) { 
mostCurrent._imgpass.setBitmap((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirRootExternal(),"UserP.jpg").getObject()));
 }else {
_download_pic();
 };
 }else {
mostCurrent._lbltitle.setText((Object)(""));
mostCurrent._imgpass.setBitmap((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"emptyface.png").getObject()));
 };
if (_gps1.getGPSEnabled()==anywheresoftware.b4a.keywords.Common.False) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow("Please enable the GPS device.",anywheresoftware.b4a.keywords.Common.True);
// With GPS off it is not started here; the next resume after returning from location settings
// starts it.
anywheresoftware.b4a.keywords.Common.StartActivity(mostCurrent.activityBA,(Object)(_gps1.getLocationSettingsIntent()));
 }else {
// Zero minimum time and distance ask for every location update; _gps_locationchanged then takes
// only the fix after each refresh.
_gps1.Start(processBA,(long) (0),(float) (0));
 };
 // a finished ride is cleared on return
if ((_ridestatus).equals("F")) { 
// A finished ride was already sent to the rate activity by _jobdone, so on return the ride fields,
// notice and driver panel are cleared.
_idride = (int) (0);
_iddriver = (int) (0);
_drivername = "";
_ridestatus = "";
_drivercar = "";
mostCurrent._lblmsg.setText((Object)(""));
mostCurrent._lblmsg.setVisible(anywheresoftware.b4a.keywords.Common.False);
_extraviews(anywheresoftware.b4a.keywords.Common.False);
 };
return "";
}
/**
 * Shows a fixed message and closes the side menu.
 */
public static String  _b1_click() throws Exception{
anywheresoftware.b4a.keywords.Common.Msgbox("b1_click","",mostCurrent.activityBA);
mostCurrent._sm.HideMenus();
return "";
}
public static String  _b2_click() throws Exception{
anywheresoftware.b4a.keywords.Common.Msgbox("b2_click","",mostCurrent.activityBA);
mostCurrent._sm.HideMenus();
return "";
}
/**
 * The action-bar button toggles the side menu between shown and hidden.
 */
public static String  _bar_buttonclicked() throws Exception{
if (mostCurrent._sm.getVisible()) { 
mostCurrent._sm.HideMenus();
 }else {
mostCurrent._sm.ShowMenu();
 };
return "";
}
/**
 * Opens the cancellation activity; the ride state is then read from the server on later ticks.
 */
public static String  _btncancel_click() throws Exception{
anywheresoftware.b4a.keywords.Common.StartActivity(mostCurrent.activityBA,(Object)(mostCurrent._cancellation.getObject()));
return "";
}
/**
 * Hides the notice panel by calling _mainmsg with show false; _mainmsg beeps on every call,
 * including this one.
 */
public static String  _btnclose_click() throws Exception{
_mainmsg("","","",anywheresoftware.b4a.keywords.Common.False);
return "";
}
/**
 * switchObjectToInt gives the index of the matching value, or -1 when none matches (e.g.
 * "PassInfo"), which runs no case. Every path ends by hiding the menus.
 */
public static String  _clv1_itemclick(int _index,Object _value) throws Exception{
switch (BA.switchObjectToInt(_value,(Object)("Login"),(Object)("About"),(Object)("Disconnect"),(Object)("Settings"))) {
case 0: {
anywheresoftware.b4a.keywords.Common.StartActivity(mostCurrent.activityBA,(Object)(mostCurrent._login.getObject()));
 break; }
case 1: {
// "About" loads the splash layout again over the current views.
mostCurrent._activity.LoadLayout("Splash",mostCurrent.activityBA);
 break; }
case 2: {
// Disconnect, after confirmation, clears the passenger id and name, the header and the saved
// "email" setting, so _activity_resume later shows the blank face.
if (anywheresoftware.b4a.keywords.Common.Msgbox2("Esta seguro que desea desconectar su usuario?","Salir","Si","","No",(android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null),mostCurrent.activityBA)==anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE) { 
_idpassanger = (int) (0);
_passangername = "";
mostCurrent._lbltitle.setText((Object)(""));
mostCurrent._imgpass.setBitmap((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"emptyface.png").getObject()));
mostCurrent._statemanager._setsetting(mostCurrent.activityBA,"email","");
mostCurrent._statemanager._savesettings(mostCurrent.activityBA);
 };
 break; }
case 3: {
anywheresoftware.b4a.keywords.Common.StartActivity(mostCurrent.activityBA,(Object)(mostCurrent._config.getObject()));
 break; }
}
;
mostCurrent._sm.HideMenus();
return "";
}
/**
 * Builds one menu row: a light-gray panel with a 32dip icon from the assets at the left and a
 * black 16-size label from 50dip. Each call replaces mostCurrent._lbl, so that field ends up
 * holding the label of the last row built.
 */
public static anywheresoftware.b4a.objects.PanelWrapper  _createlistitem(String _text,int _width,int _height,String _image) throws Exception{
anywheresoftware.b4a.objects.PanelWrapper _pb = null;
anywheresoftware.b4a.objects.ImageViewWrapper _img = null;
_pb = new anywheresoftware.b4a.objects.PanelWrapper();
_pb.Initialize(mostCurrent.activityBA,"");
_pb.setColor(anywheresoftware.b4a.keywords.Common.Colors.LightGray);
_img = new anywheresoftware.b4a.objects.ImageViewWrapper();
_img.Initialize(mostCurrent.activityBA,"img");
_img.setBitmap((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),_image).getObject()));
mostCurrent._lbl = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lbl.Initialize(mostCurrent.activityBA,"");
mostCurrent._lbl.setGravity(anywheresoftware.b4a.keywords.Common.Bit.Or(anywheresoftware.b4a.keywords.Common.Gravity.CENTER_VERTICAL,anywheresoftware.b4a.keywords.Common.Gravity.LEFT));
mostCurrent._lbl.setText((Object)(_text));
mostCurrent._lbl.setTextSize((float) (16));
mostCurrent._lbl.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Black);
_pb.AddView((android.view.View)(_img.getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (5)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (2)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (32)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (32)));
_pb.AddView((android.view.View)(mostCurrent._lbl.getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (50)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (2)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (150)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (50)));
return _pb;
}
/**
 * Starts an HTTP job named "pic" with this class as target; _jobdone writes the result to
 * UserP.jpg. Example: passenger 12 gives urlpics + "/ppics/12.jpg".
 */
public static String  _download_pic() throws Exception{
anywheresoftware.b4a.samples.httputils2.httpjob _job = null;
_job = new anywheresoftware.b4a.samples.httputils2.httpjob();
_job._initialize(processBA,"pic",main.getObject());
_job._download(mostCurrent._utils._urlpics+"/ppics/"+BA.NumberToString(_idpassanger)+".jpg");
return "";
}
/**
 * Sends the DriverAcceptance query for the current ride; _jobdone has no branch for this tag, so
 * its result only hides the progress dialog and releases the job.
 */
public static String  _driveracceptance() throws Exception{
dbrequestmanager._dbcommand _cmd = null;
_cmd = new dbrequestmanager._dbcommand();
_cmd.Initialize();
_cmd.Name = "DriverAcceptance";
_cmd.Parameters = new Object[]{(Object)(_idride)};
_reqmanager._executequery(_cmd,(int) (0),_driver_acceptance);
return "";
}
/**
 * Stores the driver id and the address text shown, then opens the requestdriver activity.
 */
public static String  _driverinfo(int _id) throws Exception{
_iddriverinfo = _id;
_mylocation = mostCurrent._currentaddress.getText();
anywheresoftware.b4a.keywords.Common.StartActivity(mostCurrent.activityBA,(Object)(mostCurrent._requestdriver.getObject()));
return "";
}
/**
 * Shows or hides the cancel button and the driver panel together; when showing, it loads
 * CurrentDriver.jpg from external storage or the blank face. A load failure is recorded in
 * processBA and swallowed so the panel still appears, and the name and car labels are refreshed
 * either way.
 */
public static String  _extraviews(boolean _show) throws Exception{
mostCurrent._btncancel.setVisible(_show);
if (_show) { 
try {
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirRootExternal(),"CurrentDriver.jpg")) { 
mostCurrent._imgdriver.setBitmap((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirRootExternal(),"CurrentDriver.jpg").getObject()));
 }else {
mostCurrent._imgdriver.setBitmap((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"emptyface.png").getObject()));
 };
 } 
       catch (Exception e) {
			processBA.setLastException(e);
 };
 };
mostCurrent._lbldrivername.setText((Object)(_drivername));
mostCurrent._lbldrivercar.setText((Object)(_drivercar));
mostCurrent._pnldriver.setVisible(_show);
return "";
}
/**
 * Queries nearby drivers with the current driver id and the passenger position; the result, tagged
 * drivers_list, is drawn by the first branch of _jobdone.
 */
public static String  _fetchdrivers() throws Exception{
dbrequestmanager._dbcommand _cmd = null;
_cmd = new dbrequestmanager._dbcommand();
_cmd.Initialize();
_cmd.Name = "ListNearbyDriver";
_cmd.Parameters = new Object[]{(Object)(_iddriver),(Object)(_passivelat),(Object)(_passivelong)};
_reqmanager._executequery(_cmd,(int) (0),_drivers_list);
return "";
}
/**
 * Shows the first address line; each address overwrites the label, so the last one with a line
 * wins, and with the single result asked for in _timer2_tick that is the first. No results gives a
 * not-found message.
 */
public static String  _geocoder1_geocodedone(AddressWrapper[] _addresses,Object _data) throws Exception{
AddressWrapper _parsedresult = null;
if (_addresses.length>0) { 
_parsedresult = new AddressWrapper();
final int _n = _addresses.length;
for (int _index = 0;_index < _n;_index++) {
_parsedresult = _addresses[_index];
if (_parsedresult.getAddressLines().getSize()>0) { 
mostCurrent._currentaddress.setText((Object)(_parsedresult.getAddressLines().Get((int) (0))));
 };
 }
 }else {
mostCurrent._currentaddress.setText((Object)("Su actual direccion no encontrada !"));
 };
return "";
}
/**
 * Queries messages for the current driver and passenger pair; the result is shown and marked read
 * in the get_messages branch of _jobdone.
 */
public static String  _getmessages() throws Exception{
dbrequestmanager._dbcommand _cmd = null;
_cmd = new dbrequestmanager._dbcommand();
_cmd.Initialize();
_cmd.Name = "ListMessages";
_cmd.Parameters = new Object[]{(Object)(_iddriver),(Object)(_idpassanger),(Object)("D"),(Object)("P")};
_reqmanager._executequery(_cmd,(int) (0),_get_messages);
return "";
}
/**
 * Queries the status of the current ride; the result drives the status branch of _jobdone.
 */
public static String  _getridestatus() throws Exception{
dbrequestmanager._dbcommand _cmd = null;
_cmd = new dbrequestmanager._dbcommand();
_cmd.Initialize();
_cmd.Name = "GetRideStatus";
_cmd.Parameters = new Object[]{(Object)(_idride)};
_reqmanager._executequery(_cmd,(int) (0),_get_ride_status);
return "";
}
/**
 * Builds fresh view wrappers for the new instance and resets zoom, drag and GPS flags, the ids and
 * the driver fields; it runs before _activity_create, whose Initialize calls need these objects,
 * and _activity_resume then restores the saved ids.
 */
public static String  _globals() throws Exception{
mostCurrent._pnlsplash = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._adview1 = new anywheresoftware.b4a.admobwrapper.AdViewWrapper();
mostCurrent._height = "";
mostCurrent._mwadinterstitial = new mobi.mindware.admob.interstitial.AdmobInterstitialsAds();
mostCurrent._mfragment = new anywheresoftware.b4a.objects.MapFragmentWrapper();
mostCurrent._gmap = new anywheresoftware.b4a.objects.MapFragmentWrapper.GoogleMapWrapper();
mostCurrent._mappanel = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._pnldriver = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._pnlmainmsg = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._currentaddress = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lbldrivername = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lbldrivercar = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lblrate = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lblmsg = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lblnotice1 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lblnotice2 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._btncancel = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._btnclose = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._btnboarded = new anywheresoftware.b4a.objects.ButtonWrapper();
_intzoom = 0;
mostCurrent._imgdriver = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._imgnotice = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._imgpass = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._resultslist = new anywheresoftware.b4a.objects.ListViewWrapper();
mostCurrent._googlemapsextras1 = new uk.co.martinpearman.b4a.googlemapsextras.GoogleMapsExtras();
_blmarkerdragged = false;
_blgpsrefresh = false;
mostCurrent._bitm = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
mostCurrent._markermap = new anywheresoftware.b4a.objects.collections.Map();
mostCurrent._sm = new anywheresoftware.b4a.objects.SlidingMenuWrapper();
mostCurrent._bmp = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
mostCurrent._bar = new anywheresoftware.b4a.objects.StdActionBar();
mostCurrent._lbltitle = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lbl = new anywheresoftware.b4a.objects.LabelWrapper();
_idride = 0;
_idpassanger = 0;
_iddriver = 0;
_idmessage = 0;
mostCurrent._passangername = "";
mostCurrent._drivername = "";
mostCurrent._drivercar = "";
mostCurrent._ridestatus = "";
mostCurrent._ratecar = "";
mostCurrent._ratedriver = "";
mostCurrent._clv1 = new b4a.mijalon.customlistview();
mostCurrent._b = new anywheresoftware.b4a.audio.Beeper();
return "";
}
/**
 * Satellite status is ignored.
 */
public static String  _gps_gpsstatus(anywheresoftware.b4a.objects.collections.List _satellites) throws Exception{
return "";
}
public static String  _gps_locationchanged(LocationWrapper _location1) throws Exception{
 // only take a fix after each map refresh, and never over a manually placed marker
if (_blgpsrefresh==anywheresoftware.b4a.keywords.Common.True) { 
_blgpsrefresh = anywheresoftware.b4a.keywords.Common.False;
if (_blmarkerdragged==anywheresoftware.b4a.keywords.Common.False) { 
// NumberFormat2 with 6 decimals and no grouping rounds the coordinate before parsing it back, e.g.
// 18.4861234567 becomes "18.486123", and then the float keeps about 7 significant digits.
_passivelat = (float)(Double.parseDouble(anywheresoftware.b4a.keywords.Common.NumberFormat2(_location1.getLatitude(),(int) (0),(int) (6),(int) (6),anywheresoftware.b4a.keywords.Common.False)));
_passivelong = (float)(Double.parseDouble(anywheresoftware.b4a.keywords.Common.NumberFormat2(_location1.getLongitude(),(int) (0),(int) (6),(int) (6),anywheresoftware.b4a.keywords.Common.False)));
 };
 };
return "";
}
/**
 * The GPS enabled event is ignored; _activity_resume checks the GPS state instead.
 */
public static String  _gps_userenabled(boolean _enabled) throws Exception{
return "";
}
/**
 * Opens the driver details only once a driver is set for the ride; otherwise it asks the user to
 * pick one on the map.
 */
public static String  _imgdriver_click() throws Exception{
if (_iddriver>0) { 
_driverinfo(_iddriver);
 }else {
anywheresoftware.b4a.keywords.Common.Msgbox("Favor seleccione un conductor del mapa","Aviso",mostCurrent.activityBA);
 };
return "";
}
/**
 * Opens the messages activity.
 */
public static String  _imgmsg_click() throws Exception{
anywheresoftware.b4a.keywords.Common.StartActivity(mostCurrent.activityBA,(Object)(mostCurrent._messages.getObject()));
return "";
}
/**
 * Handles every finished HTTP job: it hides the progress dialog, stores the passenger photo for
 * "pic" jobs, and routes query results by tag to draw drivers, update the ride state, show
 * messages or check read updates. A failed "pic" job falls back to the blank face, and any other
 * failure shows a toast. Every job is released at the end.
 */
public static String  _jobdone(anywheresoftware.b4a.samples.httputils2.httpjob _job) throws Exception{
int _i = 0;
MarkerOptions _options = null;
BitmapDescriptor _icon = null;
BitmapDescriptorFactory _bmpf = null;
anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper _out = null;
dbrequestmanager._dbresult _result = null;
anywheresoftware.b4a.objects.collections.Map _row = null;
anywheresoftware.b4a.objects.collections.Map _stable = null;
anywheresoftware.b4a.objects.MapFragmentWrapper.CameraPositionWrapper _ca = null;
_i = 0;
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
if (_job._success) { 
if ((_job._jobname).equals("pic")) { 
_out = new anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper();
_out = anywheresoftware.b4a.keywords.Common.File.OpenOutput(anywheresoftware.b4a.keywords.Common.File.getDirRootExternal(),"UserP.jpg",anywheresoftware.b4a.keywords.Common.False);
// The downloaded bytes replace UserP.jpg; the stream is closed before the file is loaded into the
// image view.
anywheresoftware.b4a.keywords.Common.File.Copy2((java.io.InputStream)(_job._getinputstream().getObject()),(java.io.OutputStream)(_out.getObject()));
_out.Close();
mostCurrent._imgpass.setBitmap((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirRootExternal(),"UserP.jpg").getObject()));
 }else {
// handlejob parses the response and getrecstable turns it into a map of row maps, read by position
// in every loop below.
_result = _reqmanager._handlejob(_job);
_row = new anywheresoftware.b4a.objects.collections.Map();
_stable = new anywheresoftware.b4a.objects.collections.Map();
_row.Initialize();
_stable = mostCurrent._utils._getrecstable(mostCurrent.activityBA,_result);
// Compares Tag with the four tags in order, giving 0 for drivers, 1 for ride status, 2 for
// messages and 3 for message updates; driver_acceptance and any other tag reach the empty default.
switch (BA.switchObjectToInt(_result.Tag,_drivers_list,_get_ride_status,_get_messages,_update_message)) {
case 0: {
// Drivers branch: adds one fixed marker per row to the map that _timer2_tick just cleared, then
// moves the camera to the passenger position at the current zoom.
mostCurrent._markermap.Initialize();
{
final int step96 = 1;
final int limit96 = (int) (_stable.getSize()-1);
for (_i = (int) (0) ; (step96 > 0 && _i <= limit96) || (step96 < 0 && _i >= limit96) ; _i = ((int)(0 + _i + step96)) ) {
_row.setObject((anywheresoftware.b4a.objects.collections.Map.MyMap)(_stable.GetValueAt(_i)));
_options = new MarkerOptions();
_icon = new BitmapDescriptor();
_bmpf = new BitmapDescriptorFactory();
 // pin hue: green for the passenger's own driver, rose for female drivers, red for the rest
if ((int) (BA.ObjectToNumber(_row.Get((Object)("id"))))==_iddriver && _idpassanger>0) { 
_icon = _bmpf.DefaultMarker2((float) (120));
 }else if((_row.Get((Object)("Gender"))).equals("F")) { 
_icon = _bmpf.DefaultMarker2((float) (330));
 }else {
_icon = _bmpf.DefaultMarker2((float) (0));
 };
// Ratings are overwritten row by row, so the label, and later the saved settings, hold the values
// of the last row.
mostCurrent._ratedriver = BA.ObjectToString(_row.Get((Object)("RateDriver")));
mostCurrent._ratecar = BA.ObjectToString(_row.Get((Object)("RateCar")));
mostCurrent._lblrate.setText((Object)("Driver:"+mostCurrent._ratedriver+" Car:"+mostCurrent._ratecar));
_options.Initialize();
_options.Position2(BA.ObjectToNumber(_row.Get((Object)("Lat"))),BA.ObjectToNumber(_row.Get((Object)("Lon"))));
_options.Snippet(BA.ObjectToString(_row.Get((Object)("Make")))+" - "+BA.ObjectToString(_row.Get((Object)("Model")))+" - "+BA.ObjectToString(_row.Get((Object)("Color"))));
// Title starts with the driver id, e.g. "7 - Name", and _map_markerclick reads the id back from
// it; the snippet is make, model and color.
_options.Title(BA.ObjectToString(_row.Get((Object)("id")))+" - "+BA.ObjectToString(_row.Get((Object)("Name"))));
_options.Visible(anywheresoftware.b4a.keywords.Common.True);
_options.Icon(_icon.getObject());
// Driver markers are fixed; only the passenger's own marker from _timer2_tick can be dragged.
GoogleMapsExtras.AddMarker(mostCurrent._gmap.getObject(),_options.getObject()).setDraggable(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._markermap.Put((Object)("markerid"),_row.Get((Object)("id")));
 }
};
_ca = new anywheresoftware.b4a.objects.MapFragmentWrapper.CameraPositionWrapper();
_ca.Initialize((float) (_passivelat),(float) (_passivelong),(float) (_intzoom));
mostCurrent._gmap.AnimateCamera(_ca.getObject());
 break; }
// Ride-status branch: W, B, P, A, R, T, F and C map to cases 0 to 7; R and T share the same code.
case 1: {
mostCurrent._markermap.Initialize();
{
final int step129 = 1;
final int limit129 = (int) (_stable.getSize()-1);
for (_i = (int) (0) ; (step129 > 0 && _i <= limit129) || (step129 < 0 && _i >= limit129) ; _i = ((int)(0 + _i + step129)) ) {
_row.setObject((anywheresoftware.b4a.objects.collections.Map.MyMap)(_stable.GetValueAt(_i)));
mostCurrent._ridestatus = BA.ObjectToString(_row.Get((Object)("Status")));
switch (BA.switchObjectToInt(mostCurrent._ridestatus,"W","B","P","A","R","T","F","C")) {
case 0: {
mostCurrent._lblmsg.setVisible(anywheresoftware.b4a.keywords.Common.True);
// The popup is raised only when the label does not yet hold the waiting text; the label is set
// right after, so repeated "W" polls every 7 s beep once, not on each tick.
if ((mostCurrent._lblmsg.getText()).equals("Su conductor esta afuera esperando") == false) { 
_mainmsg("Su vehiculo ha llegado!","Su conductor esta afuera esperando por usted","greencheck.png",anywheresoftware.b4a.keywords.Common.True);
 };
mostCurrent._lblmsg.setText((Object)("Su conductor esta afuera esperando"));
 break; }
case 1: {
mostCurrent._lblmsg.setText((Object)(""));
mostCurrent._lblmsg.setVisible(anywheresoftware.b4a.keywords.Common.False);
// "B" clears the notice and hides the cancel button.
if (mostCurrent._btncancel.getVisible()==anywheresoftware.b4a.keywords.Common.True) { 
mostCurrent._btncancel.setVisible(anywheresoftware.b4a.keywords.Common.False);
 };
 break; }
case 2: {
mostCurrent._lblmsg.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._lblmsg.setText((Object)("Esperando que el conductor acepte su solicitud"));
 break; }
case 3: {
mostCurrent._lblmsg.setVisible(anywheresoftware.b4a.keywords.Common.True);
// Same once-only check as "W": the acceptance popup appears on the first "A" poll and later polls
// leave the label as it is.
if ((mostCurrent._lblmsg.getText()).equals("Su conductor esta en camino. Favor espere") == false) { 
mostCurrent._lblmsg.setText((Object)("Su conductor esta en camino. Favor espere"));
_mainmsg("Hurra! Solicitud Aceptada !","Su conductor esta en camino, vea el pin verde desplazarse a su ubicaci\u00f3n","greencheck.png",anywheresoftware.b4a.keywords.Common.True);
 };
 break; }
case 4: 
case 5: {
// "R" and "T" clear the ride; the sorry popup appears only if the driver panel was visible, i.e.
// this ride was being shown.
_idride = (int) (0);
_iddriver = (int) (0);
mostCurrent._drivername = "";
mostCurrent._ridestatus = "";
mostCurrent._drivercar = "";
mostCurrent._lblmsg.setText((Object)(""));
mostCurrent._lblmsg.setVisible(anywheresoftware.b4a.keywords.Common.False);
if (mostCurrent._pnldriver.getVisible()==anywheresoftware.b4a.keywords.Common.True) { 
_mainmsg("Que pena!","El conductor no pudo aceptar su solicitud. Favor seleccione otro conductor","redx.png",anywheresoftware.b4a.keywords.Common.True);
 };
_extraviews(anywheresoftware.b4a.keywords.Common.False);
 break; }
case 6: {
// "F" stores the final distance and fare, deletes the driver photo and opens the rate activity;
// _activity_resume clears the ride fields on return.
mostCurrent._statemanager._setsetting(mostCurrent.activityBA,"FinalDistance",BA.ObjectToString(_row.Get((Object)("Distance"))));
mostCurrent._statemanager._setsetting(mostCurrent.activityBA,"FinalFare",BA.ObjectToString(_row.Get((Object)("Fare"))));
mostCurrent._statemanager._savesettings(mostCurrent.activityBA);
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirRootExternal(),"CurrentDriver.jpg")) { 
anywheresoftware.b4a.keywords.Common.File.Delete(anywheresoftware.b4a.keywords.Common.File.getDirRootExternal(),"CurrentDriver.jpg");};
anywheresoftware.b4a.keywords.Common.StartActivity(mostCurrent.activityBA,(Object)(mostCurrent._rate.getObject()));
 break; }
case 7: {
// "C" clears the ride and hides the driver views without a popup.
_idride = (int) (0);
_iddriver = (int) (0);
mostCurrent._drivername = "";
mostCurrent._ridestatus = "";
mostCurrent._drivercar = "";
mostCurrent._lblmsg.setText((Object)(""));
mostCurrent._lblmsg.setVisible(anywheresoftware.b4a.keywords.Common.False);
_extraviews(anywheresoftware.b4a.keywords.Common.False);
 break; }
}
;
 }
};
// Zero rows means the server has no such ride: the ride fields are cleared, the views hidden and
// an error dialog shown.
if (_stable.getSize()==0) { 
_idride = (int) (0);
_iddriver = (int) (0);
mostCurrent._drivername = "";
mostCurrent._ridestatus = "";
mostCurrent._drivercar = "";
mostCurrent._lblmsg.setText((Object)(""));
mostCurrent._lblmsg.setVisible(anywheresoftware.b4a.keywords.Common.False);
_extraviews(anywheresoftware.b4a.keywords.Common.False);
anywheresoftware.b4a.keywords.Common.Msgbox("No pudo encontrar la solicitud del Ride !, Favor seleccione un conductor ","Error",mostCurrent.activityBA);
 };
 break; }
// Each message row is shown in the notice panel and then marked read; _idmessage is set before
// each _updatemessage, so every row's id is sent. While the panel stays visible, _timer2_tick asks
// for no further messages.
case 2: {
mostCurrent._markermap.Initialize();
{
final int step226 = 1;
final int limit226 = (int) (_stable.getSize()-1);
for (_i = (int) (0) ; (step226 > 0 && _i <= limit226) || (step226 < 0 && _i >= limit226) ; _i = ((int)(0 + _i + step226)) ) {
_row.setObject((anywheresoftware.b4a.objects.collections.Map.MyMap)(_stable.GetValueAt(_i)));
_idmessage = (int) (BA.ObjectToNumber(_row.Get((Object)("id"))));
_mainmsg("Mensaje de "+BA.ObjectToString(_row.Get((Object)("Name"))),BA.ObjectToString(_row.Get((Object)("Message"))),"email.png",anywheresoftware.b4a.keywords.Common.True);
_updatemessage();
 }
};
 break; }
case 3: {
mostCurrent._markermap.Initialize();
{
final int step233 = 1;
final int limit233 = (int) (_stable.getSize()-1);
for (_i = (int) (0) ; (step233 > 0 && _i <= limit233) || (step233 < 0 && _i >= limit233) ; _i = ((int)(0 + _i + step233)) ) {
_row.setObject((anywheresoftware.b4a.objects.collections.Map.MyMap)(_stable.GetValueAt(_i)));
// The update query answers with a row whose id is negative when the message could not be marked
// read.
if (BA.ObjectToNumber(_row.Get((Object)("id")))<0) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow("Error. No pudo marcar este mensaje como leido",anywheresoftware.b4a.keywords.Common.True);
 };
 }
};
 break; }
default: {
 break; }
}
;
 };
 }else {
if ((_job._jobname).equals("pic")) { 
mostCurrent._imgpass.setBitmap((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"emptyface.png").getObject()));
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirRootExternal(),"UserP.jpg")) { 
anywheresoftware.b4a.keywords.Common.File.Delete(anywheresoftware.b4a.keywords.Common.File.getDirRootExternal(),"UserP.jpg");};
 }else {
// The toast includes the job's error text and name, e.g. "Job.JobName=drivers_list".
anywheresoftware.b4a.keywords.Common.ToastMessageShow("Verifique que tiene acceso a internet. Error: "+_job._errormessage+" Job.JobName="+_job._jobname,anywheresoftware.b4a.keywords.Common.True);
 };
 };
// Release runs on every path, success or failure.
_job._release();
return "";
}
/**
 * Loads texts from the assets with the prefix "language" and the saved LanguageID, "en" by
 * default.
 */
public static String  _loadtexts() throws Exception{
_trans.Initialize2(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"language",mostCurrent._statemanager._getsetting2(mostCurrent.activityBA,"LanguageID","en"));
return "";
}
/**
 * Builds the map screen: it loads the Main layout, hides the driver views, and adds the map panel,
 * the address bar and the cancel button in code. Example at 360x640 px and density 1: the map
 * panel starts at y=41 with height 599 and the cancel button sits at y=539.
 */
public static String  _main_show() throws Exception{
mostCurrent._activity.LoadLayout("Main",mostCurrent.activityBA);
_extraviews(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._activity.AddView((android.view.View)(mostCurrent._mappanel.getObject()),(int) (0),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (41)),(int) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA)),(int) (anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA)-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (41))));
mostCurrent._activity.AddView((android.view.View)(mostCurrent._currentaddress.getObject()),(int) (0),(int) (0),(int) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA)-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10))),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (40)));
mostCurrent._activity.AddView((android.view.View)(mostCurrent._btncancel.getObject()),mostCurrent._mappanel.getLeft(),(int) (mostCurrent._mappanel.getHeight()-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (60))),(int) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (45),mostCurrent.activityBA)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (50)));
mostCurrent._currentaddress.setText((Object)("Current Address"));
mostCurrent._currentaddress.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.CENTER);
mostCurrent._currentaddress.setColor(anywheresoftware.b4a.keywords.Common.Colors.White);
mostCurrent._currentaddress.setTextSize((float) (14));
mostCurrent._btncancel.setText((Object)("Cancelar Ride"));
mostCurrent._btncancel.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.CENTER);
mostCurrent._btncancel.setTextSize((float) (18));
mostCurrent._btncancel.setColor(anywheresoftware.b4a.keywords.Common.Colors.Red);
mostCurrent._btncancel.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.White);
// Panels from the Main layout are brought above the map panel added in code, so the driver and
// notice panels stay visible.
mostCurrent._pnldriver.BringToFront();
mostCurrent._pnlmainmsg.BringToFront();
if (mostCurrent._mfragment.IsGooglePlayServicesAvailable(mostCurrent.activityBA)==anywheresoftware.b4a.keywords.Common.False) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow("Google Play services not available.",anywheresoftware.b4a.keywords.Common.True);
 }else {
// The map fragment is created only where Play services is available; its ready event reaches
// _map_ready.
mostCurrent._mfragment.Initialize(mostCurrent.activityBA,"Map",(android.view.ViewGroup)(mostCurrent._mappanel.getObject()));
 };
return "";
}
/**
 * Always beeps, sets both notice lines, changes the image only when the asset exists (otherwise
 * the previous image stays), and shows or hides the panel.
 */
public static String  _mainmsg(String _line1,String _line2,String _img,boolean _show) throws Exception{
mostCurrent._b.Beep();
mostCurrent._lblnotice1.setText((Object)(_line1));
mostCurrent._lblnotice2.setText((Object)(_line2));
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),_img)) { 
mostCurrent._imgnotice.setBitmap((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),_img).getObject()));
 };
mostCurrent._pnlmainmsg.setVisible(_show);
return "";
}
/**
 * Keeps the zoom used for the drivers camera in range: 9.7 truncates to 9 and is reset to 14,
 * while 16.4 gives 16.
 */
public static String  _map_camerachange(anywheresoftware.b4a.objects.MapFragmentWrapper.CameraPositionWrapper _position) throws Exception{
_intzoom = (int) (_position.getZoom());
if (_intzoom<10 || _intzoom>25) { 
_intzoom = (int) (14);};
return "";
}
/**
 * The passenger's own marker returns false so the map's default click handling runs; any other
 * marker is treated as a driver, whose id is taken from its title and passed to _driverinfo.
 */
public static boolean  _map_markerclick(anywheresoftware.b4a.objects.MapFragmentWrapper.MarkerWrapper _marker1) throws Exception{
boolean _handled = false;
_handled = anywheresoftware.b4a.keywords.Common.False;
 // driver markers carry their id at the start of the title
if ((_marker1.getTitle()).equals("Mi Ubicacion !") == false) { 
_handled = anywheresoftware.b4a.keywords.Common.True;
_driverinfo((int)(Double.parseDouble(_sf._vvv6(_marker1.getTitle(),(long) (6)))));
 };
return _handled;
}
/**
 * Once the map exists it registers the drag listener, whose events reach the three
 * OnMarkerDragListener1 handlers, shows a progress dialog that the next _jobdone hides, and starts
 * the refresh timer with an immediate tick instead of waiting 7 s.
 */
public static String  _map_ready() throws Exception{
OnMarkerDragListener _onmarkerdraglistener1 = null;
anywheresoftware.b4a.keywords.Common.Log("map ready");
mostCurrent._gmap = mostCurrent._mfragment.GetMap();
if (mostCurrent._gmap.IsInitialized()==anywheresoftware.b4a.keywords.Common.False) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow("Error initializing map.",anywheresoftware.b4a.keywords.Common.True);
 }else {
_onmarkerdraglistener1 = new OnMarkerDragListener();
_onmarkerdraglistener1.Initialize(mostCurrent.activityBA,"OnMarkerDragListener1");
if (_onmarkerdraglistener1.IsInitialized()) { 
GoogleMapsExtras.SetOnMarkerDragListener(mostCurrent._gmap.getObject(),_onmarkerdraglistener1.getObject());
 }else {
anywheresoftware.b4a.keywords.Common.Msgbox("OnMarkerDragListener1 is not initialized - check that the Activity contains at least one callback Sub","",mostCurrent.activityBA);
 };
anywheresoftware.b4a.keywords.Common.ProgressDialogShow(mostCurrent.activityBA,"Buscando conductores en el area ...");
_timer2.setEnabled(anywheresoftware.b4a.keywords.Common.True);
_timer2_tick();
 };
return "";
}
/**
 * Tapping the bar menu item does nothing.
 */
public static String  _mi_click() throws Exception{
return "";
}
/**
 * Positions during the drag are ignored; only the drop is used.
 */
public static String  _onmarkerdraglistener1_drag(anywheresoftware.b4a.objects.MapFragmentWrapper.MarkerWrapper _marker) throws Exception{
return "";
}
/**
 * Takes the dropped position, rounded to 6 decimals as in the GPS handler, then restarts the timer
 * and refreshes at once so drivers near the new spot are fetched. _blmarkerdragged stays true, so
 * later GPS fixes do not move the position back.
 */
public static String  _onmarkerdraglistener1_dragend(anywheresoftware.b4a.objects.MapFragmentWrapper.MarkerWrapper _marker) throws Exception{
_passivelat = (float)(Double.parseDouble(anywheresoftware.b4a.keywords.Common.NumberFormat2(_marker.getPosition().getLatitude(),(int) (0),(int) (6),(int) (6),anywheresoftware.b4a.keywords.Common.False)));
_passivelong = (float)(Double.parseDouble(anywheresoftware.b4a.keywords.Common.NumberFormat2(_marker.getPosition().getLongitude(),(int) (0),(int) (6),(int) (6),anywheresoftware.b4a.keywords.Common.False)));
_timer2.setEnabled(anywheresoftware.b4a.keywords.Common.True);
_timer2_tick();
return "";
}
/**
 * Stops the timer so a tick cannot clear the map, and the marker being dragged with it, during the
 * drag; it also stops GPS from overriding the position.
 */
public static String  _onmarkerdraglistener1_dragstart(anywheresoftware.b4a.objects.MapFragmentWrapper.MarkerWrapper _marker) throws Exception{
_timer2.setEnabled(anywheresoftware.b4a.keywords.Common.False);
_blmarkerdragged = anywheresoftware.b4a.keywords.Common.True;
return "";
}
public static String  _pnlsplash_touch(int _action,float _x,float _y) throws Exception{
// The first touch down hides the splash without waiting for the timer.
if (_action==android.view.MotionEvent.ACTION_DOWN) { 
// Disabling as well as hiding keeps the panel from taking touches; the map screen still appears
// only when _tmr_tick fires.
mostCurrent._pnlsplash.setEnabled(anywheresoftware.b4a.keywords.Common.False);mostCurrent._pnlsplash.setVisible(anywheresoftware.b4a.keywords.Common.False);};
return "";
}
/**
 * Runs once per process through initializeProcessGlobals: it creates the timers, GPS, geocoder,
 * string functions, request manager, FTP and translator objects and sets default strings.
 */
public static String  _process_globals() throws Exception{
_tmr = new anywheresoftware.b4a.objects.Timer();
_timer2 = new anywheresoftware.b4a.objects.Timer();
_done = false;
_gps1 = new anywheresoftware.b4a.gps.GPS();
 // tags that route JobDone results
_drivers_list = "drivers_list";
_driver_location = "driver_location";
_driver_acceptance = "driver_acceptance";
_get_ride_status = "get_ride_status";
_get_messages = "get_messages";
_update_message = "update_message";
_geocoder1 = new uk.co.martinpearman.b4a.location.GeocoderWrapper();
_mylocation = "";
_sf = new adr.stringfunctions.stringfunctions();
_passivelat = 0f;
_passivelong = 0f;
_iddriverinfo = 0;
_reqmanager = new b4a.mijalon.dbrequestmanager();
_ftp = new anywheresoftware.b4a.net.FTPWrapper();
_trans = new de.amberhome.locale.AHTranslator();
_paddir = "";
// The folder under the root external directory that _activity_create creates and fills with the
// language files.
_paddir = anywheresoftware.b4a.keywords.Common.File.getDirRootExternal()+"/MiJalon";
_languageid = "";
_languageid = "en";
_countryid = "";
_countrylat = "";
_countrylon = "";
return "";
}
/**
 * Only while the splash has not been passed: it loads the Splash layout, starts the 3 s splash
 * timer and creates the 7 s refresh timer disabled, so polling waits for _map_ready.
 */
public static String  _splash_show() throws Exception{
if (_done==anywheresoftware.b4a.keywords.Common.False) { 
mostCurrent._activity.LoadLayout("Splash",mostCurrent.activityBA);
_tmr.Initialize(processBA,"tmr",(long) (3000));
_tmr.setEnabled(anywheresoftware.b4a.keywords.Common.True);
_timer2.Initialize(processBA,"timer2",(long) (7000));
_timer2.setEnabled(anywheresoftware.b4a.keywords.Common.False);
 };
return "";
}
/**
 * Each refresh redraws the passenger marker on a cleared map, asks for the address, drivers,
 * messages and ride status, syncs the driver panel with whether a ride exists, and arms the next
 * GPS fix. An empty country id sends the user to the config activity on every tick until one is
 * saved.
 */
public static String  _timer2_tick() throws Exception{
MarkerOptions _options = null;
BitmapDescriptor _icon = null;
BitmapDescriptorFactory _bmpf = null;
mostCurrent._gmap.Clear();
_options = new MarkerOptions();
_icon = new BitmapDescriptor();
_bmpf = new BitmapDescriptorFactory();
// Hue 210 sets the passenger's marker apart from driver markers, which use 0, 120 or 330.
_icon = _bmpf.DefaultMarker2((float) (210));
_options.Initialize();
 // without a position yet, fall back to the stored country coordinates
if ((_countryid).equals("US") == false) { 
// Fallback applies only while the latitude is still 0 and the stored latitude is not "0", e.g.
// CountryLat "14.6" gives 14.6; the longitude is taken with it, unchecked.
if (_passivelat==0 && (_countrylat).equals("0") == false) { 
_passivelat = (float)(Double.parseDouble(_countrylat));
_passivelong = (float)(Double.parseDouble(_countrylon));
 };
 };
_options.Position2(_passivelat,_passivelong);
_options.Snippet("Presionar y arrastrar para nueva ubicacion");
_options.Title("Mi Ubicacion !");
_options.Visible(anywheresoftware.b4a.keywords.Common.True);
_options.Icon(_icon.getObject());
GoogleMapsExtras.AddMarker(mostCurrent._gmap.getObject(),_options.getObject()).setDraggable(anywheresoftware.b4a.keywords.Common.True);
// Asks for at most one address; the answer arrives in _geocoder1_geocodedone.
_geocoder1.GetFromLocation(processBA,(double) (_passivelat),(double) (_passivelong),(int) (1),anywheresoftware.b4a.keywords.Common.Null);
_fetchdrivers();
// A visible notice panel holds off new message queries, so one message is not covered by the next.
if (mostCurrent._pnlmainmsg.getVisible()==anywheresoftware.b4a.keywords.Common.False) { 
_getmessages();};
// Ride status is polled only when both a ride and a logged-in passenger exist; otherwise the
// driver panel is hidden.
if (_idride!=0 && _idpassanger!=0) { 
if (mostCurrent._pnldriver.getVisible()==anywheresoftware.b4a.keywords.Common.False) { 
_extraviews(anywheresoftware.b4a.keywords.Common.True);};
_getridestatus();
 }else {
if (mostCurrent._pnldriver.getVisible()==anywheresoftware.b4a.keywords.Common.True) { 
_extraviews(anywheresoftware.b4a.keywords.Common.False);};
 };
// Armed after the requests, so the next GPS fix updates the position used by the following tick.
_blgpsrefresh = anywheresoftware.b4a.keywords.Common.True;
if ((_countryid).equals("")) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow(_trans.GetText("SelectCountry"),anywheresoftware.b4a.keywords.Common.True);
anywheresoftware.b4a.keywords.Common.StartActivity(mostCurrent.activityBA,(Object)(mostCurrent._config.getObject()));
 };
return "";
}
/**
 * Fires once: it hides and disables the splash, stops itself, marks the splash done and builds the
 * map screen.
 */
public static String  _tmr_tick() throws Exception{
mostCurrent._pnlsplash.setEnabled(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._pnlsplash.setVisible(anywheresoftware.b4a.keywords.Common.False);
_tmr.setEnabled(anywheresoftware.b4a.keywords.Common.False);
_done = anywheresoftware.b4a.keywords.Common.True;
_main_show();
return "";
}
/**
 * Marks the message whose id is in _idmessage, as set by the messages branch of _jobdone; the
 * result comes back tagged update_message.
 */
public static String  _updatemessage() throws Exception{
dbrequestmanager._dbcommand _cmd = null;
_cmd = new dbrequestmanager._dbcommand();
_cmd.Initialize();
_cmd.Name = "UpdateMessage";
 // "R" marks the message as read
_cmd.Parameters = new Object[]{(Object)(_idmessage),(Object)("R")};
_reqmanager._executequery(_cmd,(int) (0),_update_message);
return "";
}

/**
 * The flag is set before any call, so the globals of every module run at most once even if one
 * throws; httputils2service runs first, and any checked exception is rethrown as a
 * RuntimeException.
 */
public static void initializeProcessGlobals() {
        if (main.processGlobalsRun == false) {
	    main.processGlobalsRun = true;
		try {
		        httputils2service._process_globals();
		        main._process_globals();
		        requestdriver._process_globals();
		        messages._process_globals();
		        login._process_globals();
		        register._process_globals();
		        rate._process_globals();
		        cancellation._process_globals();
		        config._process_globals();
		        utils._process_globals();
		        statemanager._process_globals();
		
        } catch (Exception e) {
			throw new RuntimeException(e);
		}
		}
	}
}
