/*
 * Persists the app's settings and cached state as key/value pairs in one private SharedPreferences
 * file, named after this class's simple name. A lazily created singleton exposes save/load pairs;
 * each call reopens the file from the passed Context, writes with a synchronous commit, and reads
 * with a per-key default when nothing is stored. A password and a company name pass through
 * EncryptSDK and Base64 before storage and are reversed on read, a fare data list is kept as Gson
 * JSON, and a view option as an enum ordinal. Notification and version badges are derived by
 * comparing pairs of stored values, and two setters can register a change listener after writing.
 */
package com.skt.tservice.preference;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.google.gson.Gson;
import com.skt.tservice.applist.AppListConst;
import com.skt.tservice.network.common_model.tinfobar.model.ResPriceDataList;
import com.skt.tservice.setting.VersionActivity;
import com.skt.tservice.util.DateUtil;
import com.skt.tservice.util.EncryptSDK;
import com.skt.tservice.util.LogUtils;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;

/**
 * @Description : TService 어플리케이션으로 쓰이는 변수들에 관해 한곳으로 관리
 */
public class TServicePreference {
	/**
	 * Doubles as the preferences file name passed to every getSharedPreferences call, so renaming
	 * the class points all methods at a new, empty file and previously saved values are no longer
	 * read.
	 */
	private static final String LOG_TAG = TServicePreference.class.getSimpleName();

	/**
	 * Created on the first getInstance call and reused afterwards; the instance carries no
	 * per-object state, since every value lives in the preferences file.
	 */
	private static TServicePreference mInstance = null;

	/**
	 * Private so that callers obtain the shared instance through getInstance.
	 */
	private TServicePreference() {
		
	}
	
	/**
	 * Returns the same object on every call once it exists; because the object has no fields, any
	 * instance would read and write the same file.
	 */
	public static TServicePreference getInstance() {
		if(mInstance == null)
			mInstance = new TServicePreference();
		
		return mInstance;
	}
	
	/**
	 * Removes every key in the file in one commit, including the password, session, join flags and
	 * cached price list. Later reads then fall back to each getter's default, for example
	 * isPushUsePreference returns true and isTserviceJoined returns false.
	 */
	public void resetPreference(Context context) {
		SharedPreferences pref = context.getSharedPreferences(LOG_TAG, Context.MODE_PRIVATE);
    	SharedPreferences.Editor editor = pref.edit();
    	editor.clear();
    	// commit writes synchronously on the calling thread and its boolean result is ignored
    	// here; every setter below follows the same pattern.
    	editor.commit();
	}
	
	//////////////////////////////////////////////////////////////////
	private static final String TSERVICE_VERSION = "TserviceVersion";
	/**
	 * Stored under its own key, independent of the server version; loadTserviceVersionPreference
	 * returns "1.0" until this is first called.
	 */
	public void saveTserviceVersionPreference(Context context, String appDBVer) {
		SharedPreferences pref = context.getSharedPreferences(LOG_TAG, Context.MODE_PRIVATE);
    	SharedPreferences.Editor editor = pref.edit();
    	editor.putString(TSERVICE_VERSION, appDBVer);
    	editor.commit();
	}
	
	public String loadTserviceVersionPreference(Context context) {
		SharedPreferences pref = context.getSharedPreferences(LOG_TAG, Context.MODE_PRIVATE);
		return pref.getString(TSERVICE_VERSION, "1.0");
	}
	
	//////////////////////////////////////////////////////////////////
	private static final String SERVER_VERSION = "serverVersion";
	/**
	 * The value saved here is what isNewVersion compares the tab version against.
	 */
	public void saveServerVersionPreference(Context context, String serverVer) {
		SharedPreferences pref = context.getSharedPreferences(LOG_TAG, Context.MODE_PRIVATE);
    	SharedPreferences.Editor editor = pref.edit();
    	editor.putString(SERVER_VERSION, serverVer);
    	editor.commit();
	}
	
	public String loadServerVersionPreference(Context context) {
		SharedPreferences pref = context.getSharedPreferences(LOG_TAG, Context.MODE_PRIVATE);
		// With nothing saved, isNewVersion compares the tab version against "1.0".
		return pref.getString(SERVER_VERSION, "1.0");
	}
	
	//////////////////////////////////////////////////////////////////
	
	private static final String APP_DB_VERSION = "appDBVersion";
	public void saveAppDBVersionPreference(Context context, String appDBVer) {
		SharedPreferences pref = context.getSharedPreferences(LOG_TAG, Context.MODE_PRIVATE);
    	SharedPreferences.Editor editor = pref.edit();
    	editor.putString(APP_DB_VERSION, appDBVer);
    	editor.commit();
	}
	
	/**
	 * Defaults to "1", unlike the "1.0" default of the two version keys above, so callers
	 * comparing these strings see different text for the unset case.
	 */
	public String loadAppDBVersionPreference(Context context) {
		SharedPreferences pref = context.getSharedPreferences(LOG_TAG, Context.MODE_PRIVATE);
		return pref.getString(APP_DB_VERSION, "1");
	}
	
	//////////////////////////////////////////////////////////////////
	
	private static final String AOMC_TOKEN = "AomcToken";
	public void saveAOMCTokenPreference(Context context, String aomcToken) {
		SharedPreferences pref = context.getSharedPreferences(LOG_TAG, Context.MODE_PRIVATE);
    	SharedPreferences.Editor editor = pref.edit();
    	editor.putString(AOMC_TOKEN, aomcToken);
    	editor.commit();
	}
	
	/**
	 * Returns the empty string both when no token was saved and when an empty token was saved, so
	 * callers cannot tell these apart.
	 */
	public String loadAOMCTokenPreference(Context context) {
		SharedPreferences pref = context.getSharedPreferences(LOG_TAG, Context.MODE_PRIVATE);
		return pref.getString(AOMC_TOKEN, "");
	}
	
	//////////////////////////////////////////////////////////////////
	
	private static final String PRICE_FARE_ID = "fareID";
	/**
	 * The fare, SMS and data IDs are three separate string keys with the same empty-string
	 * default; saving one leaves the other two untouched.
	 */
	public void savePriceFareIDPreference(Context context, String fareID) {
		SharedPreferences pref = context.getSharedPreferences(LOG_TAG, Context.MODE_PRIVATE);
    	SharedPreferences.Editor editor = pref.edit();
    	editor.putString(PRICE_FARE_ID, fareID);
    	editor.commit();
	}
	
	public String loadPriceFareIDPreference(Context context) {
		SharedPreferences pref = context.getSharedPreferences(LOG_TAG, Context.MODE_PRIVATE);
		return pref.getString(PRICE_FARE_ID, "");
	}
	
	//////////////////////////////////////////////////////////////////
	
	private static final String PRICE_SMS_ID = "smsID";
	public void savePriceSMSIDPreference(Context context, String smsID) {
		SharedPreferences pref = context.getSharedPreferences(LOG_TAG, Context.MODE_PRIVATE);
    	SharedPreferences.Editor editor = pref.edit();
    	editor.putString(PRICE_SMS_ID, smsID);
    	editor.commit();
	}
	
	public String loadPriceSMSIDPreference(Context context) {
		SharedPreferences pref = context.getSharedPreferences(LOG_TAG, Context.MODE_PRIVATE);
		return pref.getString(PRICE_SMS_ID, "");
	}
	
	//////////////////////////////////////////////////////////////////
	
	private static final String PRICE_DATA_ID = "dataID";
	public void savePriceDataIDPreference(Context context, String dataID) {
		SharedPreferences pref = context.getSharedPreferences(LOG_TAG, Context.MODE_PRIVATE);
    	SharedPreferences.Editor editor = pref.edit();
    	editor.putString(PRICE_DATA_ID, dataID);
    	editor.commit();
	}
	
	public String loadPriceDataIDPreference(Context context) {
		SharedPreferences pref = context.getSharedPreferences(LOG_TAG, Context.MODE_PRIVATE);
		return pref.getString(PRICE_DATA_ID, "");
	}
	//////////////////////////////////////////////////////////////////
	
	private static final String IS_VERIFYUSER = "isVerifyUser";
	/**
	 * Stored independently of the TMS verification flag below; the two must be set separately.
	 */
	public void saveVerifyUserPreference(Context context, boolean isVerifyUser) {
		SharedPreferences pref = context.getSharedPreferences(LOG_TAG, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();
		editor.putBoolean(IS_VERIFYUSER, isVerifyUser);
		editor.commit();
	}
	
	/**
	 * Reads false until saveVerifyUserPreference stores true, and again after resetPreference.
	 */
	public boolean isVerifyUserPreference(Context context) {
		SharedPreferences pref = context.getSharedPreferences(LOG_TAG, Context.MODE_PRIVATE);
		return pref.getBoolean(IS_VERIFYUSER, false);
	}
	//////////////////////////////////////////////////////////////////
	private static final String IS_VERIFY_TMSUSER = "isVerifyTMSUser";
	/**
	 * Writes only the TMS key; isVerifyUserPreference is unaffected.
	 */
	public void saveVerifyTMSUserPreference(Context context, boolean isVerifyUser) {
		SharedPreferences pref = context.getSharedPreferences(LOG_TAG, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();
		editor.putBoolean(IS_VERIFY_TMSUSER, isVerifyUser);
		editor.commit();
	}
	
	public boolean isVerifyTMSUserPreference(Context context) {
		SharedPreferences pref = context.getSharedPreferences(LOG_TAG, Context.MODE_PRIVATE);
		return pref.getBoolean(IS_VERIFY_TMSUSER, false);
	}
	//////////////////////////////////////////////////////////////////
	
	private static final String HAS_TMSCARD = "HasTMSCard";
	/**
	 * Despite its name, the parameter is the value written to HAS_TMSCARD and later returned by
	 * hasTMSCardPreference.
	 */
	public void saveHasTMSCardPreference(Context context, boolean isVerifyUser) {
		SharedPreferences pref = context.getSharedPreferences(LOG_TAG, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();
		editor.putBoolean(HAS_TMSCARD, isVerifyUser);
		editor.commit();
	}
	
	public boolean hasTMSCardPreference(Context context) {
		SharedPreferences pref = context.getSharedPreferences(LOG_TAG, Context.MODE_PRIVATE);
		return pref.getBoolean(HAS_TMSCARD, false);
	}
	//////////////////////////////////////////////////////////////////
	
	private static final String IS_3GLTE_USE = "is3GLteUse";
	public void save3gLteUsePreference(Context context, boolean is3gLteUse) {
		SharedPreferences pref = context.getSharedPreferences(LOG_TAG, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();
		editor.putBoolean(IS_3GLTE_USE, is3gLteUse);
		editor.commit();
	}
	
	/**
	 * Defaults to true, so the setting counts as on until false is saved explicitly.
	 */
	public boolean is3gLteUsePreference(Context context) {
		SharedPreferences pref = context.getSharedPreferences(LOG_TAG, Context.MODE_PRIVATE);
		return pref.getBoolean(IS_3GLTE_USE, true);
	}
	
	//////////////////////////////////////////////////////////////////
	private static final String IS_ROAMING_POPUP_USE = "isRoamingPopupUse";
	public void saveRoamingPopupUsePreference(Context context, boolean isUse) {
		SharedPreferences pref = context.getSharedPreferences(LOG_TAG, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();
		editor.putBoolean(IS_ROAMING_POPUP_USE, isUse);
		editor.commit();
	}
	
	/**
	 * Returns true until saveRoamingPopupUsePreference stores false.
	 */
	public boolean isRoamingPupupUsePreference(Context context) {
		SharedPreferences pref = context.getSharedPreferences(LOG_TAG, Context.MODE_PRIVATE);
		return pref.getBoolean(IS_ROAMING_POPUP_USE, true);
	}
	
	
	//////////////////////////////////////////////////////////////////
	private static final String PASSWORD = "password";
	/**
	 * Encrypts with EncryptSDK.encData, turns the resulting string into bytes with the platform
	 * default charset, and Base64-encodes them with Base64.DEFAULT, which inserts line breaks into
	 * long output. If encData throws either checked exception, base64encoded stays empty and the
	 * empty string is committed, which getPassword returns without decrypting.
	 */
	public void setPassword(Context context, String password) {
		String base64encoded = "";
		try {
			base64encoded = Base64.encodeToString(EncryptSDK.encData(password).getBytes(), Base64.DEFAULT);
		} catch (InvalidKeyException e) {
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		SharedPreferences pref = context.getSharedPreferences(LOG_TAG, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();
		editor.putString(PASSWORD, base64encoded);
		editor.commit();
	}
	
	/**
	 * Reverses setPassword and also accepts values in the older unencoded form, converting them on
	 * the fly; the result is the plain password, or the empty string when none is stored.
	 */
	public String getPassword(Context context)  {
		SharedPreferences pref = context.getSharedPreferences(LOG_TAG, Context.MODE_PRIVATE);
		String decoded = pref.getString(PASSWORD, "");
		try {
			// An empty stored value skips decryption entirely and is returned as is.
			if (!decoded.equals("")) {
				// Values stored without Base64 are decrypted directly and re-saved in the current format
				if(decoded.contains("65bd107f32a622fc")) {
					decoded = EncryptSDK.decrypt(decoded);
					// Calls setPassword, so a read that takes this branch also writes to the file.
					setPassword(context, decoded);
				} else {
					// Undoes setPassword step by step: Base64 decode, rebuild the string with the
					// default charset, then EncryptSDK.decrypt.
					String base64decoded = new String(Base64.decode(decoded, Base64.DEFAULT));
					decoded = EncryptSDK.decrypt(base64decoded);
				}
			}
		} catch (InvalidKeyException e) {
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return decoded;
	}
	//////////////////////////////////////////////////////////////////
	
	
	private static final String TIME = "time";
	/**
	 * putLong takes a primitive, so a null Long argument throws NullPointerException while
	 * unboxing, before anything is written.
	 */
	public void setTime(Context context, Long time) {
		SharedPreferences pref = context.getSharedPreferences(LOG_TAG, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();
		editor.putLong(TIME, time);
		editor.commit();
	}
	
	public Long getTime(Context context)  {
		SharedPreferences pref = context.getSharedPreferences(LOG_TAG, Context.MODE_PRIVATE);
		// Returns 0 when no time has been saved.
		Long errortime = pref.getLong(TIME , 0);
		return errortime;
	}
	//////////////////////////////////////////////////////////////////
	
	
	private static final String COUNT = "count";
	/**
	 * putInt takes a primitive, so a null Integer argument throws NullPointerException while
	 * unboxing.
	 */
	public void setCount(Context context, Integer count) {
		SharedPreferences pref = context.getSharedPreferences(LOG_TAG, Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = pref.edit();
		edit.putInt(COUNT, count);
		edit.commit();
	}
	
	public Integer getCount(Context context)  {
		SharedPreferences pref = context.getSharedPreferences(LOG_TAG, Context.MODE_PRIVATE);
		// Returns 0 when no count has been saved, the same value a counter would hold after being
		// reset.
		Integer errorCount = pref.getInt(COUNT , 0);
		return errorCount;
	}
	//////////////////////////////////////////////////////////////////
	
	private static final String SESSION = "session";
	public void saveSessionPreference(Context context, String session) {
		SharedPreferences pref = context.getSharedPreferences(LOG_TAG, Context.MODE_PRIVATE);
    	SharedPreferences.Editor editor = pref.edit();
    	editor.putString(SESSION, session);
    	editor.commit();
	}
	
	public String loadSessionPreference(Context context) {
		SharedPreferences pref = context.getSharedPreferences(LOG_TAG, Context.MODE_PRIVATE);
		// An empty string means no session has been saved, or the file was cleared by
		// resetPreference.
		return pref.getString(SESSION, "");
	}
	
	//////////////////////////////////////////////////////////////////
	
	private static final String CHECKBOX = "checkbox";
	/**
	 * checkbox state
	 * */
	public void setPasswordCheckBox(Context context, boolean checked) {
		SharedPreferences pref = context.getSharedPreferences(LOG_TAG, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();
		editor.putBoolean(CHECKBOX, checked);
		editor.commit();
	}
	
	public boolean getPasswordCheckBox(Context context)  {
		SharedPreferences pref = context.getSharedPreferences(LOG_TAG, Context.MODE_PRIVATE);
		// Unchecked (false) until setPasswordCheckBox stores true.
		boolean checked = pref.getBoolean(CHECKBOX , false);
		return checked;
	}
	
	//////////////////////////////////////////////////////////////////
	
	private static final String COACH_VIEW = "coachView";
	public boolean isCoachView(Context context)  {
		SharedPreferences pref = context.getSharedPreferences(LOG_TAG, Context.MODE_PRIVATE);
		// Defaults to true, so the coach view counts as still to be shown until
		// setCoachView(false) is called.
		boolean checked = pref.getBoolean(COACH_VIEW , true);
		return checked;
	}
	
	public void setCoachView(Context context, boolean isView) {
		SharedPreferences pref = context.getSharedPreferences(LOG_TAG, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();
		editor.putBoolean(COACH_VIEW, isView);
		editor.commit();
	}
	
	//////////////////////////////////////////////////////////////////
	
	private static final String IS_INDIVIDUAL = "isIndividual";
	public boolean isIndividual(Context context)  {
		SharedPreferences pref = context.getSharedPreferences(LOG_TAG, Context.MODE_PRIVATE);
		// Defaults to true when nothing is stored.
		boolean checked = pref.getBoolean(IS_INDIVIDUAL , true);
		return checked;
	}

	public void setIndividual(Context context, boolean isIndividual) {
		SharedPreferences pref = context.getSharedPreferences(LOG_TAG, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();
		editor.putBoolean(IS_INDIVIDUAL, isIndividual);
		editor.commit();
	}

	//////////////////////////////////////////////////////////////////

	
	/**
     * 요금제 Data 목록을 JSON으로 저장
     * 
     * @param list ==> ResPriceDataList
     */
	private static final String PRICE_DATA_LIST = "PriceDatalist";
	/**
	 * Serializes the whole list with a fresh Gson instance, replacing any earlier list; a null
	 * list is written as the JSON text "null".
	 */
	public void savePriceDataList(Context context, ResPriceDataList list) {
		
		SharedPreferences prefs = context.getSharedPreferences(LOG_TAG, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        
        Gson gson = new Gson();
        String tempList = gson.toJson(list);
        editor.putString(PRICE_DATA_LIST, tempList);
        editor.commit();
	}
	
	/**
     * 저장된 요금제 Data 목록 가져오기
     * 
     * @return ResPriceDataList
     */
	public ResPriceDataList getPriceDataList(Context context){
		SharedPreferences prefs = context.getSharedPreferences(LOG_TAG, Context.MODE_PRIVATE);
        String fareList = prefs.getString(PRICE_DATA_LIST, "");
        Gson gson =new Gson();
        // With nothing stored, the empty string reaches fromJson and Gson returns null, as it does
        // for the stored text "null", so callers must handle a null list.
        return gson.fromJson(fareList, ResPriceDataList.class);
	}
	
	
	//////////////////////////////////////////////////////////////////
	
	private static final String PRICE_DATA_POPUP_CLOSE_CHECKED = "price_data_popup_close_Checked";
	/**
	 * Stored separately from the verify popup flag below, so each popup keeps its own close state.
	 */
	public void setPopupCloseCheck(Context context,boolean isChecked){
		SharedPreferences prefs = context.getSharedPreferences(LOG_TAG, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(PRICE_DATA_POPUP_CLOSE_CHECKED, isChecked);
        editor.commit();
	}
	
	
	public boolean isPopupCloseCheck(Context context){
		SharedPreferences prefs = context.getSharedPreferences(LOG_TAG, Context.MODE_PRIVATE);
		// Defaults to true, so the popup counts as closed-checked until false is saved.
		boolean isPopupClosechecked =  prefs.getBoolean(PRICE_DATA_POPUP_CLOSE_CHECKED, true);
		return isPopupClosechecked;
	}
	
	//////////////////////////////////////////////////////////////////
	
	private static final String VERIFY_POPUP_CLOSE_CHECKED = "verify_popup_close_Checked";
	public void setVerifyPopupCloseCheck(Context context,boolean isChecked){
		SharedPreferences prefs = context.getSharedPreferences(LOG_TAG, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(VERIFY_POPUP_CLOSE_CHECKED, isChecked);
        editor.commit();
	}
	
	
	public boolean isVerifyPopupCloseCheck(Context context){
		SharedPreferences prefs = context.getSharedPreferences(LOG_TAG, Context.MODE_PRIVATE);
		// Defaults to true, like the price data popup flag.
		boolean isVerifyPopupClosechecked =  prefs.getBoolean(VERIFY_POPUP_CLOSE_CHECKED, true);
		return isVerifyPopupClosechecked;
	}
	
	//////////////////////////////////////////////////////////////////
	
	private static final String IS_INIT_NETWORK_FAILED = "isInitNetworkFailed";
	/**
	 * 초기 네트워크 실패 여부 저장
	 * @param Context
	 * @param boolean
	 */
	public void saveInitNetworkFailed(Context context,boolean isFailed){
		// Written as a single flag; a later successful attempt must store false to clear an
		// earlier failure.
		SharedPreferences prefs = context.getSharedPreferences(LOG_TAG, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(IS_INIT_NETWORK_FAILED, isFailed);
        editor.commit();
	}
	
	
	/**
	 * 초기 네트워크 실패 여부 확인
	 * @param Context
	 * @return boolean
	 */
	public boolean isInitNetworkFailed(Context context){
		SharedPreferences prefs = context.getSharedPreferences(LOG_TAG, Context.MODE_PRIVATE);
		// Defaults to true, so the initial network step reads as failed until
		// saveInitNetworkFailed(false) is called, including right after resetPreference.
		boolean isFailed =  prefs.getBoolean(IS_INIT_NETWORK_FAILED, true);
		return isFailed;
	}
	
	//////////////////////////////////////////////////////////////////
	
	private static final String IS_SAME_TMS_NAME = "isSameTMSName";
	/**
	 * Overwrites the previous value; there is no history of earlier comparisons.
	 */
	public void saveSameTMSName(Context context,boolean isSame){
		SharedPreferences prefs = context.getSharedPreferences(LOG_TAG, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(IS_SAME_TMS_NAME, isSame);
        editor.commit();
	}
	
	
	public boolean isSameTMSName(Context context){
		SharedPreferences prefs = context.getSharedPreferences(LOG_TAG, Context.MODE_PRIVATE);
		// Defaults to true when nothing is stored.
		return prefs.getBoolean(IS_SAME_TMS_NAME, true);
	}
	//////////////////////////////////////////////////////////////////
	
	private static final String IS_FIRST_UPDATE = "isFirstUpdate";
	public void saveFirstUpdate(Context context,boolean isFirstUpdate){
		SharedPreferences prefs = context.getSharedPreferences(LOG_TAG, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(IS_FIRST_UPDATE, isFirstUpdate);
        editor.commit();
	}
	
	
	/**
	 * Defaults to true, so every fresh or reset file reports a first update until false is saved.
	 */
	public boolean isFirstUpdate(Context context){
		SharedPreferences prefs = context.getSharedPreferences(LOG_TAG, Context.MODE_PRIVATE);
		return prefs.getBoolean(IS_FIRST_UPDATE, true);
	}
	//////////////////////////////////////////////////////////////////

	private static final String IS_PUSH_USE = "isPushUse";
	public void savePushUsePreference(Context context, boolean isPushUse) {
		SharedPreferences pref = context.getSharedPreferences(LOG_TAG, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();
		editor.putBoolean(IS_PUSH_USE, isPushUse);
		editor.commit();
	}
	
	public boolean isPushUsePreference(Context context) {
		SharedPreferences pref = context.getSharedPreferences(LOG_TAG, Context.MODE_PRIVATE);
		// Push counts as enabled until savePushUsePreference stores false.
		return pref.getBoolean(IS_PUSH_USE, true);
	}

	
	//////////////////////////////////////////////////////////////////
	
	private static final String APP_VIEW_OPTION = "appViewOption";
	/**
	 * Stores the enum's ordinal, so reordering or inserting constants in AppListConst.VIEW_TYPE
	 * changes which type an already saved value maps back to.
	 */
	public void saveViewOptionPreference(Context context, AppListConst.VIEW_TYPE type) {
		SharedPreferences pref = context.getSharedPreferences(LOG_TAG, Context.MODE_PRIVATE);
    	SharedPreferences.Editor editor = pref.edit();
    	editor.putInt(APP_VIEW_OPTION, type.ordinal());
    	editor.commit();
	}
	
	public AppListConst.VIEW_TYPE getViewOptionPreference(Context context) {
		SharedPreferences pref = context.getSharedPreferences(LOG_TAG, Context.MODE_PRIVATE);
		// When nothing is stored, ALL's ordinal is passed to VIEW_TYPE.getType, which maps the int
		// back to a constant.
		return AppListConst.VIEW_TYPE.getType(pref.getInt(APP_VIEW_OPTION, AppListConst.VIEW_TYPE.ALL.ordinal()));
	}
		
	//////////////////////////////////////////////////////////////////
	
	private static final String PRICE_SMS_NAME = "smsNAME";
	public void savePriceSMSNAMEPreference(Context context, String smsNAME) {
		SharedPreferences pref = context.getSharedPreferences(LOG_TAG, Context.MODE_PRIVATE);
    	SharedPreferences.Editor editor = pref.edit();
    	editor.putString(PRICE_SMS_NAME, smsNAME);
    	editor.commit();
	}
	
	public String loadPriceSMSNAMEPreference(Context context) {
		SharedPreferences pref = context.getSharedPreferences(LOG_TAG, Context.MODE_PRIVATE);
		// Empty string when no SMS name has been saved; kept apart from the SMS ID key above.
		return pref.getString(PRICE_SMS_NAME, "");
	}
	
	//////////////////////////////////////////////////////////////////
	
	private static final String IS_FIND_MEMEBER_INFO_FAILED = "isFindMemberInfoFailed";
	/**
	 * 멤버사 정보 조회 실패 여부 저장
	 * @param Context
	 * @param boolean
	 */
	public void saveFindMemberInfoFailed(Context context,boolean isFindMemberInfoFailed){
		SharedPreferences prefs = context.getSharedPreferences(LOG_TAG, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(IS_FIND_MEMEBER_INFO_FAILED, isFindMemberInfoFailed);
        editor.commit();
	}
	
	/**
	 * 멤버사 정보 조회 실패 여부 확인
	 * @param Context
	 * @return boolean
	 */
	public boolean isFindMemberInfoFailed(Context context){
		SharedPreferences prefs = context.getSharedPreferences(LOG_TAG, Context.MODE_PRIVATE);
		// Defaults to true, so the member lookup reads as failed until
		// saveFindMemberInfoFailed(false) is called.
		boolean isFailed =  prefs.getBoolean(IS_FIND_MEMEBER_INFO_FAILED, true);
		return isFailed;
	}
	
	//////////////////////////////////////////////////////////////////
	
	private static final String IS_TSERVICE_JOIN = "isTserviceJoin";
	/**
	 * TService 가입 여부 저장
	 * @param context
	 * @param isTserviceJoin
	 */
	public void saveTserviceJoin(Context context, boolean isTserviceJoin){
		SharedPreferences pref = context.getSharedPreferences(LOG_TAG, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();
		editor.putBoolean(IS_TSERVICE_JOIN, isTserviceJoin);
		editor.commit();
	}
	
	/**
	 * TService 가입 여부 판별
	 * @param Context
	 * @return boolean
	 */
	public boolean isTserviceJoined(Context context){
		SharedPreferences prefs = context.getSharedPreferences(LOG_TAG, Context.MODE_PRIVATE);
		// Defaults to false, so after resetPreference the user reads as not joined until
		// saveTserviceJoin(true) runs again.
		boolean isJoined =  prefs.getBoolean(IS_TSERVICE_JOIN, false);
		return isJoined;
	}
	
	//////////////////////////////////////////////////////////////////
	
	private static final String IS_FARE_CHECKED = "isFareChecked";
	public void saveFareChecked(Context context,boolean isChecked){
		SharedPreferences prefs = context.getSharedPreferences(LOG_TAG, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(IS_FARE_CHECKED, isChecked);
        editor.commit();
	}
	
	public boolean isFareChecked(Context context){
		SharedPreferences prefs = context.getSharedPreferences(LOG_TAG, Context.MODE_PRIVATE);
		// The fare, SMS and data checked flags each default to true and are saved independently.
		boolean isChecked =  prefs.getBoolean(IS_FARE_CHECKED, true);
		return isChecked;
	}
	
	//////////////////////////////////////////////////////////////////
	
	private static final String IS_SMS_CHECKED = "isSMSChecked";
	public void saveSMSChecked(Context context,boolean isChecked){
		SharedPreferences prefs = context.getSharedPreferences(LOG_TAG, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(IS_SMS_CHECKED, isChecked);
        editor.commit();
	}
	
	public boolean isSMSChecked(Context context){
		SharedPreferences prefs = context.getSharedPreferences(LOG_TAG, Context.MODE_PRIVATE);
		// Reads true until saveSMSChecked stores false.
		boolean isChecked =  prefs.getBoolean(IS_SMS_CHECKED, true);
		return isChecked;
	}
	
	//////////////////////////////////////////////////////////////////
	
	private static final String IS_DATA_CHECKED = "isDataChecked";
	public void saveDataChecked(Context context,boolean isChecked){
		SharedPreferences prefs = context.getSharedPreferences(LOG_TAG, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(IS_DATA_CHECKED, isChecked);
        editor.commit();
	}
	
	public boolean isDataChecked(Context context){
		SharedPreferences prefs = context.getSharedPreferences(LOG_TAG, Context.MODE_PRIVATE);
		// Reads true until saveDataChecked stores false.
		boolean isChecked =  prefs.getBoolean(IS_DATA_CHECKED, true);
		return isChecked;
	}
	
	//////////////////////////////////////////////////////////////////
	
	private static final String IS_MINOR = "isMinor";
	public void saveMinor(Context context,boolean isMinor){
		SharedPreferences prefs = context.getSharedPreferences(LOG_TAG, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(IS_MINOR, isMinor);
        editor.commit();
	}
	
	public boolean isMinor(Context context){
		SharedPreferences prefs = context.getSharedPreferences(LOG_TAG, Context.MODE_PRIVATE);
		// Defaults to false when nothing is stored.
		boolean isChecked =  prefs.getBoolean(IS_MINOR, false);
		return isChecked;
	}
	
	//////////////////////////////////////////////////////////////////
	
	private static final String VERIFY_COMPANY_NAME = "verifyCompanyName";
	/**
	 * Uses the same encrypt-then-Base64 encoding as setPassword, but with no legacy format on the
	 * read side. If encryption throws, the empty string is stored and getVerifyCompanyName returns
	 * it unchanged.
	 */
	public void saveVerifyCompanyName(Context context, String companyName) {
		String base64encoded = "";
		try {
			base64encoded = Base64.encodeToString(EncryptSDK.encData(companyName).getBytes(), Base64.DEFAULT);
		} catch (InvalidKeyException e) {
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		SharedPreferences prefs = context.getSharedPreferences(LOG_TAG, Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = prefs.edit();
		edit.putString(VERIFY_COMPANY_NAME, base64encoded);
		edit.commit();
	}
	
	public String getVerifyCompanyName(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(LOG_TAG, Context.MODE_PRIVATE);
		String companyName = prefs.getString(VERIFY_COMPANY_NAME, "");
		try {
			// An empty stored value is returned without decoding.
			if (!companyName.equals("")) {
				String base64decoded = new String(Base64.decode(companyName, Base64.DEFAULT));
				// Base64 decode with the default charset, then EncryptSDK.decrypt, the reverse of
				// saveVerifyCompanyName.
				companyName = EncryptSDK.decrypt(base64decoded);
			}
		} catch (InvalidKeyException e) {
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (Exception e) {
			// On any failure the method returns companyName as it stood when the exception was
			// raised, possibly still the encoded text.
			e.printStackTrace();
		}
		return companyName;
	}
	
	//////////////////////////////////////////////////////////////////
	private static final String NEXT_OPENAPI_URI_PROCESS = "nextOpenApiUriProcess";
	public void saveNextOpenApiProcess(Context context, String nextProcessUri) {
		// Logs the URI at debug level before it is committed.
		LogUtils.d(LOG_TAG, "#saveNextOpenApiProcess : " + nextProcessUri);
		
		SharedPreferences prefs = context.getSharedPreferences(LOG_TAG, Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = prefs.edit();
		edit.putString(NEXT_OPENAPI_URI_PROCESS, nextProcessUri);
		edit.commit();
	}
	
	public String getNextOpenApiProcess(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(LOG_TAG, Context.MODE_PRIVATE);
		// Empty string when no follow-up URI has been saved; the value is logged before being
		// returned.
		String nextProcessUri = prefs.getString(NEXT_OPENAPI_URI_PROCESS, "");
		LogUtils.d(LOG_TAG, "#getNextOpenApiProcess : " + nextProcessUri);
		
		return nextProcessUri;
	}
	
	//////////////////////////////////////////////////////////////////
	
	private static final String IS_FTYPE_JOIN = "isFTypeJoin";
	/**
	 * TService joinType이 F일 경우 세팅
	 * @param context
	 * @param isFTypeJoin
	 */
	public void saveFTypeJoin(Context context, boolean isFTypeJoin){
		SharedPreferences pref = context.getSharedPreferences(LOG_TAG, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();
		editor.putBoolean(IS_FTYPE_JOIN, isFTypeJoin);
		editor.commit();
	}
	
	/**
	 * TService joinType F 가입 여부 판별
	 * @param Context
	 * @return boolean
	 */
	public boolean isFTypeJoined(Context context){
		SharedPreferences prefs = context.getSharedPreferences(LOG_TAG, Context.MODE_PRIVATE);
		// Defaults to false and is stored separately from the general join flag, so both must be
		// set where both apply.
		boolean isJoined =  prefs.getBoolean(IS_FTYPE_JOIN, false);
		return isJoined;
	}
	
	//////////////////////////////////////////////////////////////////
	
	private static final String INSTALL_DAY = "dDay";
	public void setInstallDay(Context context, String day) {
		SharedPreferences pref = context.getSharedPreferences(LOG_TAG, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();
		// Stored verbatim with no format check; readers get back exactly the string passed in.
		editor.putString(INSTALL_DAY, day);
		editor.commit();
	}
	
	public String getInstallDay(Context context)  {
		SharedPreferences pref = context.getSharedPreferences(LOG_TAG, Context.MODE_PRIVATE);
		// Empty string when no install day has been saved.
		String dDay = pref.getString(INSTALL_DAY, "");
		return dDay;
	}
	
	//////////////////////////////////////////////////////////////////
	private static final String RECENTLY_NOTI_DATE = "recentlyNotiDate";
	/**
	 * The date saved here is the one isNewNoti tests for emptiness, passes to DateUtil.dDay and
	 * compares against the tab notice date.
	 */
	public void setRecentlyNotiDate(Context context, String date) {
		SharedPreferences pref = context.getSharedPreferences(LOG_TAG, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();
		editor.putString(RECENTLY_NOTI_DATE, date);
		editor.commit();
	}
	
	/**
	 * Starts from true and only clears it. No saved notice date always gives false. Otherwise the
	 * result stays true unless a tab date exists or the notice is at least seven dDay units old,
	 * and in that case DateUtil.getCompareDate(recentlyNoti, tabNotiDate) does not return 1. For
	 * example, with dDay returning 3 and no tab date, the inner test is skipped and the result is
	 * true.
	 */
	public boolean isNewNoti(Context context) {
		boolean isNew = true;
		
		String recentlyNoti = getRecentlyNotiDate(context);
		String tabNotiDate = getTabNotiDate(context);

		if(recentlyNoti == null || recentlyNoti.equals("")) {
			isNew = false;
		} else {
			// Computed only when a notice date exists, so DateUtil.dDay never receives an empty
			// string from here.
			int dDay = DateUtil.dDay(recentlyNoti);
			if(!tabNotiDate.equals("") || dDay >= 7) {
				// Any result other than 1, including 0 and -1, clears the flag.
				if(DateUtil.getCompareDate(recentlyNoti, tabNotiDate) != 1)
					isNew = false;
			}
		}
		return isNew;
	}
	
	
	/**
	 * True only when VersionActivity.versionCompare(tabVersion, version) returns -1. The server
	 * side defaults to "1.0" and the tab side to "" when unset.
	 */
	public boolean isNewVersion(Context context) {
		String version = loadServerVersionPreference(context);
		String tabVersion = getTabAppVersion(context);
		
		LogUtils.d(LOG_TAG, "version = "+version);
		LogUtils.d(LOG_TAG, "tabversion = "+tabVersion);
		// Calls versionCompare a second time for the log only; the return line computes it again.
		LogUtils.d(LOG_TAG, "version compare = "+VersionActivity.versionCompare(tabVersion, version));
		return VersionActivity.versionCompare(tabVersion, version) == -1;
		
	}
	
	public String getRecentlyNotiDate(Context context)  {
		SharedPreferences pref = context.getSharedPreferences(LOG_TAG, Context.MODE_PRIVATE);
		// Empty string when unset, which makes isNewNoti return false.
		String date = pref.getString(RECENTLY_NOTI_DATE, "");
		return date;
	}
	
	//////////////////////////////////////////////////////////////////
	private static final String TAB_NOTI_DATE = "tabNotiDate";
	/**
	 * The listener is registered only after the commit, so this write is not delivered to it; it
	 * receives later changes to any key in the file. SharedPreferences holds listeners by weak
	 * reference, so the caller must keep its own reference for callbacks to continue.
	 */
	public void setTabNotiDate(Context context, String date, SharedPreferences.OnSharedPreferenceChangeListener listener) {
		SharedPreferences pref = context.getSharedPreferences(LOG_TAG, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();
		editor.putString(TAB_NOTI_DATE, date);
		editor.commit();
		
		if (listener != null)
			pref.registerOnSharedPreferenceChangeListener(listener);
	}
	
	public String getTabNotiDate(Context context)  {
		SharedPreferences pref = context.getSharedPreferences(LOG_TAG, Context.MODE_PRIVATE);
		// Empty when unset; isNewNoti then compares only if the notice date is at least seven dDay
		// units old.
		String date = pref.getString(TAB_NOTI_DATE, "");
		return date;
	}
	
	//////////////////////////////////////////////////////////////////
	private static final String TAB_APP_VERSION = "tabAppVer";
	/**
	 * Same commit-then-register order as setTabNotiDate; the version saved here is the left-hand
	 * side of isNewVersion's comparison.
	 */
	public void setTabAppVersion(Context context, String version, SharedPreferences.OnSharedPreferenceChangeListener listener) {
		SharedPreferences pref = context.getSharedPreferences(LOG_TAG, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();
		editor.putString(TAB_APP_VERSION, version);
		editor.commit();
		
		if (listener != null)
			pref.registerOnSharedPreferenceChangeListener(listener);
	}
	
	public String getTabAppVersion(Context context)  {
		SharedPreferences pref = context.getSharedPreferences(LOG_TAG, Context.MODE_PRIVATE);
		// Empty when unset, which is what isNewVersion passes to versionCompare before any tab
		// version is saved.
		String version = pref.getString(TAB_APP_VERSION, "");
		return version;
	}
	//////////////////////////////////////////////////////////////////
}
