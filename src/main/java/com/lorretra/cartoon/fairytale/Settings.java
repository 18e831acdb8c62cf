/*
 * Preference screen for the live wallpaper. onCreate starts the ad and analytics services, loads
 * saved settings, reads the running engine's sound, photo and template data when a LiveService
 * engine exists, then builds the screen from XML and removes entries that do not apply. Each later
 * change in the "lwp_settings" preferences is written straight into WallpaperEngine's static
 * fields by onSharedPreferenceChanged, and a template change is broadcast. A separate "settings"
 * preference file only counts launches, which decides when the rate entry appears.
 */
package com.lorretra.cartoon.fairytale;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceCategory;
import android.preference.PreferenceScreen;

import com.ironsource.mobilcore.CallbackResponse;
import com.ironsource.mobilcore.MobileCore;
import com.lwp.livewallpaper.maz;
import com.startapp.android.publish.Ad;
import com.startapp.android.publish.AdEventListener;
import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.StartAppSDK;
import com.umeng.analytics.AnalyticsConfig;
import com.umeng.analytics.MobclickAgent;

import java.util.Properties;

@SuppressWarnings("deprecation")
public class Settings extends PreferenceActivity implements SharedPreferences.OnSharedPreferenceChangeListener
{
    private Thread backgroundThread = null;
    WallpaperEngine engine = null;
    boolean soundEnabled = false;
    int photoSlots = 0;
    Properties templates = null;
    int templateCount = 0;
    String proLink = "PRO_LINK";
    Runnable updateTask = new SettingsUpdater(this);

    /**
     * Called only when an engine is present; it keeps or removes the sound, photo, fps and step
     * entries to match what the engine and resources support, and attaches the click listeners.
     */
    final void configurePreferences()
    {
        PreferenceCategory soundsPrefs = (PreferenceCategory) findPreference("sound_main");
        if (soundEnabled)
        {
            CheckBoxPreference soundTouchPref = (CheckBoxPreference)findPreference("sound_touch");
            // soundFlags bit 0x01 tracks touch sounds and bit 0x04 shake sounds;
            // onSharedPreferenceChanged sets and clears the same bits.
            boolean touchSoundOn = (WallpaperEngine.soundFlags & 0x01) != 0;
            soundTouchPref.setChecked(touchSoundOn);
            CheckBoxPreference soundShakePref = (CheckBoxPreference)findPreference("sound_shake");
            boolean shakeSoundOn = (WallpaperEngine.soundFlags & 0x04) != 0;
            soundShakePref.setChecked(shakeSoundOn);
            // The shake entry stays only when the supportshakechange resource is exactly "1".
            if (!"1".equals(getString(R.string.supportshakechange))) soundsPrefs.removePreference(findPreference("sound_shake"));
        }
        else ((PreferenceScreen)findPreference("lwp_settings")).removePreference(soundsPrefs);

        Preference photoSettingsPref = findPreference("photo_settings");
        // With no photo slots the photo settings entry is removed rather than wired to
        // PreviewLauncher.
        if (photoSlots > 0)
        {
            photoSettingsPref.setOnPreferenceClickListener(new PreviewLauncher(this));
        }
        else ((PreferenceCategory)findPreference("visiualsetting")).removePreference(photoSettingsPref);

        final Preference moreAppPref = findPreference("moreapp");
        moreAppPref.setTitle(R.string.moretitle);
        moreAppPref.setSummary(R.string.moredesc);
        moreAppPref.setOnPreferenceClickListener(new MoreAppsClickListener(this));
        // Unless supportfpschange is "1", both the fps and step entries are removed from the extra
        // category.
        if(!"1".equals(getString(R.string.supportfpschange))){
        	PreferenceCategory fpsPrefs = (PreferenceCategory)findPreference("extra");
        	fpsPrefs.removePreference(findPreference("fps"));
        	fpsPrefs.removePreference(findPreference("step"));
        }
        findPreference("share").setOnPreferenceClickListener(new ShareClickListener(this));
    }

	/**
	 * Matches by substring, so a name found anywhere inside a requested permission counts; any
	 * failure, including a package that requests no permissions, gives false.
	 */
	public static boolean hasPermission(Context context, String permName) {
        try {
            // Get permissions
            PackageManager pm = context.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(),
                    PackageManager.GET_PERMISSIONS);
            String[] reqPermissions = pi.requestedPermissions;
            for (String perm : reqPermissions) {
                if (perm.indexOf(permName) >= 0)
                    return true;
            }
        } catch (Exception e) {
        }
        return false;
    }

	private int runtimes = 0;
    private boolean isnet = false;
	private void initServices() {
		// The result, kept in isnet, gates the StartApp and MobileCore ads here and the offer wall
		// in onBackPressed.
		isnet = maz.detect(this);
		runtimes = runtimes();
	    AnalyticsConfig.setAppkey(maz.apid);
	    AnalyticsConfig.setChannel(maz.chid);
	    StartAppSDK.init(this, maz.cID, maz.dID, true);
		if(isnet){
	    	showStartAppAd();
	    	MobileCore.init(this, maz.eID, MobileCore.LOG_TYPE.DEBUG, MobileCore.AD_UNITS.OFFERWALL, MobileCore.AD_UNITS.STICKEEZ);
	    	MobileCore.showStickee(this);
	    } 
	}
	/**
	 * Logs the event, then shows the offer wall; the activity finishes only when the wall reports
	 * a confirmation.
	 */
	private void showOfferWall() {
	    MobclickAgent.onEvent(this, "xBack", "mo");
		MobileCore.showOfferWall(this, new CallbackResponse() {
			@Override
			public void onConfirmation(CallbackResponse.TYPE arg0) {
				finish();
			}
		});
	}
	private static final String PREFS_NAME = "settings";
	/**
	 * Returns the launch count stored before this launch and raises the stored value while it is
	 * under 200, so it stops at 200. For example the first launch returns 0 and stores 1.
	 */
	private int runtimes() {
		int runtime = 0;
		SharedPreferences prefs = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
		runtime = prefs.getInt("runtime", 0);
		if(runtime < 200)
			prefs.edit().putInt("runtime", runtime + 1).commit();
		return runtime;
	}
	private StartAppAd startAppAd = new StartAppAd(this);
	/**
	 * Shows the slider at once, then loads an ad and shows it as soon as it arrives; a failed load
	 * does nothing.
	 */
	private void showStartAppAd() {
		if (startAppAd != null) {
		    MobclickAgent.onEvent(this, "xBack", "st");
			StartAppAd.showSlider(this);
		    startAppAd.loadAd(new AdEventListener(){
				@Override
				public void onFailedToReceiveAd(Ad arg0) {}
				@Override
				public void onReceiveAd(Ad arg0) {
					startAppAd.showAd();
				}		    	
		    });
 	    }
	}
	
	@Override
	public void onBackPressed() {
		// With isnet set, back shows the offer wall instead of leaving, and the activity closes
		// from the wall's confirmation callback.
		if(isnet) {
			showOfferWall();
		} else {
		    super.onBackPressed();
		}
	}

	@Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Ad and analytics setup runs first, and the runtimes value it reads decides near the end
        // of this method whether the rate entry is kept.
        initServices();
        WallpaperEngine.loadSettings(this);
        this.setTitle(this.getString(R.string.setting));

        // Read live wallpaper's current settings
        LiveService service = LiveService.getInstance();
        if (service != null)
        {
            engine = service.getEngine();
            if (engine != null)
            {
                soundEnabled = (engine.getSoundCount() > 0);
                photoSlots = engine.getPhotoCount();
                templates = WallpaperEngine.getTemplates();
                templateCount = WallpaperEngine.getTemplateCount();
            }
        }
        // The file name must be set before addPreferencesFromResource so the entries read and
        // write "lwp_settings" rather than the default file.
        getPreferenceManager().setSharedPreferencesName("lwp_settings");
        addPreferencesFromResource(R.xml.settings);
        setContentView(R.layout.settings);

        // Registered here and unregistered in onDestroy, so changes made while this screen exists
        // reach onSharedPreferenceChanged.
        getPreferenceManager().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);

        ListPreference templatePref = (ListPreference)findPreference("template");
        // With templateCount 3 the values are "0", "1", "2" and the labels come from properties
        // "0.name", "1.name", "2.name"; with one template or none the choice is removed.
        if ((templates != null) && (templateCount > 1))
        {
            CharSequence[] entriesSet = new CharSequence[templateCount];
            CharSequence[] valuesSet = new CharSequence[templateCount];
            for (int i = 0; i < templateCount; i++)
            {
                valuesSet[i] = String.valueOf(i);
                entriesSet[i] = templates.getProperty(String.valueOf(i) + ".name");
            }
            templatePref.setEntries(entriesSet);
            templatePref.setEntryValues(valuesSet);
        }
        else
        {
            PreferenceCategory baseCategory = (PreferenceCategory)findPreference("visiualsetting");
            baseCategory.removePreference(templatePref);
        }

        // Without an engine the optional entries stay as declared in the XML.
        if (engine != null) configurePreferences();
        
        // Until runtimes reaches 50, that is before the 51st launch, the rate entry is removed.
        if(runtimes < 50) {
            PreferenceCategory baseCategory = (PreferenceCategory)findPreference("extra");
            baseCategory.removePreference(findPreference("rate"));
        }
    }

    @Override
    protected void onDestroy()
    {
        getPreferenceManager().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
        super.onDestroy();
    }

    @Override
    protected void onPause()
    {
        super.onPause();
	    startAppAd.onPause();
	    MobclickAgent.onPause(this);
    }

    @Override
    protected void onPostResume()
    {
        super.onPostResume();
        if (Main.getInstance() != null)
        {
            // A pending exit flag on Main closes this screen as soon as it resumes.
            if (Main.shouldExit)
            {
                finish();
                return;
            }
        }

        // The background task starts at most once per activity and only when onCreate found no
        // engine.
        if ((this.backgroundThread == null) && (engine == null))
        {
            this.backgroundThread = new Thread(null, new BackgroundMagnetTask(this), "MagnetBackgroud");
            this.backgroundThread.start();
        }
    }

    @Override
    protected void onResume()
    {
        super.onResume();
	    startAppAd.onResume();
	    MobclickAgent.onResume(this);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences prefs, String key)
    {
        // List entries store strings, so fps, step and shortcut_mode are parsed; a value that
        // fails to parse leaves the static field as it was.
        if (key.equalsIgnoreCase("fps"))
        {
            try
            {
                WallpaperEngine.fps = Integer.parseInt(prefs.getString(key, String.valueOf(WallpaperEngine.fps)));
            }
            catch (Exception e)
            {
            }
        }
        else if (key.equalsIgnoreCase("step"))
        {
            try
            {
                WallpaperEngine.stepRate = Integer.parseInt(prefs.getString(key, String.valueOf(WallpaperEngine.stepRate)));
            }
            catch (Exception e)
            {
            }
        }
        else if (key.equalsIgnoreCase("sound_touch"))
        {
            try
            {
                // A missing value counts as on for touch sounds, while shake sounds below default
                // to off.
                if (prefs.getBoolean(key, true))
                {
                    WallpaperEngine.soundFlags |= 0x01;
                }
                else
                {
                    WallpaperEngine.soundFlags &= 0xfe;
                }
            }
            catch (Exception e)
            {
            }
        }
        else if(key.equalsIgnoreCase("sound_shake")){
        	try{
        		if(prefs.getBoolean(key, false)){
        			WallpaperEngine.soundFlags |= 0x04;
        		}
        		else{
        			WallpaperEngine.soundFlags &= 0xfb;
        		}
        	}
        	catch(Exception e){

        	}
        }
        else if (key.equalsIgnoreCase("shortcut_mode"))
        {
            try
            {
                WallpaperEngine.shortcutMode = Integer.parseInt(prefs.getString(key, String.valueOf(WallpaperEngine.shortcutMode)));
            }
            catch (Exception e)
            {
            }
        }
        else if(key.equals("quick_settings"))
        {
        	try
        	{
        		 WallpaperEngine.quickSettings = prefs.getBoolean("quick_settings", true);
        	}
        	catch(Exception e)
        	{
        	}
        }
        else if (key.equalsIgnoreCase("template"))
        {
            String templateId = prefs.getString(key, "");
            if (templateId.length() > 0)
            {
                // An empty id leaves the stored default template unchanged, but the broadcast is
                // still sent so receivers of this action can react.
                WallpaperEngine.settingsProps.setProperty("default", templateId);
            }
            Intent broadcastIntent = new Intent();
            broadcastIntent.setAction("com.lorretra.cartoon.fairytale.Receiver");
            sendBroadcast(broadcastIntent);
        }
    }
}
