package com.skt.tservice.common;

/**
 * <pre>
 * tservice URL 정보.
 * </pre>
 */
public class ConstURL {
    
	/**
	 * Every base URL ends in "/", so an endpoint name is appended with plain concatenation.
	 */
	private final static String URL = "http://api.prod.example:9001/tservice/rest/";

    private final static String TEST_URL = "http://api.test.example:9001/tservice/rest/";
    
    /**
     * The SSL bases differ from the plain ones only in scheme and port, using https on 8443
     * instead of http on 9001.
     */
    private final static String SSL_URL = "https://api.prod.example:8443/tservice/rest/";
    private final static String TEST_SSL_URL = "https://api.test.example:8443/tservice/rest/";
    
    public static String getServiceURL(String url){
		return CommonSetting.IS_TEST_SERVER ? TEST_URL+url : URL+url;
	}
    
    public static String getSSLServiceURL(String url){
		return CommonSetting.IS_TEST_SERVER ? TEST_SSL_URL+url : SSL_URL+url;
	}
    	
	/** POST - coupnNo, mdn **/
	public final static String GET_GIFT = "getGift";

	/** POST - mdn, giftcon **/
	public final static String SENT_GIFT = "sentGift";

	/** POST - mdn, page, rows **/
	public final static String GIFT_DATA_AVAILABLE = "giftDataAvailable";

	/** POST - mdn **/
	public final static String GIFT_INFO = "giftInfo";
	
	public final static String FTYPE_ROAMING_REG = "RoamingReg";
	
	// ----------------------------------------------------
	public final static String MSG_CNT = "msgCnt";

	/** POST - 
	{Envelope: 상태코드/상태메시지
	Body: 사용자상태정보}**/
	public final static String INIT_TSERVICE = "initTservice";
	
	/** POST - 
	{Envelope: 상태코드/상태메시지
	Body: 사용자상태정보}**/
	public final static String INIT_COMP_TSERVICE = "initCompTservice";
	
	/** POST - 
	{Envelope: 상태코드/상태메시지/약관 Data Set
	Body: UUID}**/
	public final static String JOIN_TSERVICE = "joinTService";
	/**
	 * This is a separate endpoint from JOIN_TSERVICE. Both names stay in use, so choosing one does
	 * not redirect the other.
	 */
	public final static String JOIN_TSERVICE_V2 = "joinTServiceV2";

	/** POST - 
	{Envelope: 상태코드/상태메시지/약관 Data Set
	Body: }**/
	public final static String TERMS = "terms";

	/** POST - 상태코드/상태메시지 **/
	public final static String NOTICE_LIST = "noticeList";
	
	/** POST - 상태코드/상태메시지/인증만료일자/id **/
	public final static String REAUTH_SESSION = "reAuthSession";
	
	/** GET - 상태코드/상태메시지/메시지확인 데이타셋 **/
	public final static String MSG_LIST = "msgList";
	
	/** POST - 상태코드/상태메시지/메시지 **/
	public final static String MSG_DETAIL = "msgDetail";
	
	/**
	 * The constant name has no version suffix, but the value targets the V2 endpoint. The same
	 * holds for FIND_PRICE_DATA.
	 */
	public final static String FIND_PRICE_LIST = "findPriceListV2";
	
	public final static String FIND_PRICE_DATA = "findPriceDataV2";
	
	/** POST - 상태코드/상태메시지 **/
	public final static String SET_LETTERING = "setLettering";
	
	/** POST - 상태코드/상태메시지/레터링 ON/OFF/DividYN/PermitYN **/
	public final static String FIND_LETTERING_INFO = "findLetteringInfo";
	
	/** POST - 상태코드/상태메시지/백그라운드 ON/OFF/DividYN/PermitYN **/
	public final static String FIND_COLORING_INFO = "findColoringInfo";
	
	public final static String SAVE_TM_INFO = "saveTmInfo";
	
	/** POST - 상태코드/상태메시지/회원정보 **/
	public final static String FIND_MEMBER_INFO = "findMemberInfo";
	
	/** POST - 상태코드/상태메시지/우수회원Yn/전월실적Yn **/
	public final static String FIND_MEMBER_SHIP_INFO = "findMemberShipInfo";
	
	/** 영문,숫자->2자, 한글  ->6자**/
	public final static String CERTIFY_NAME = "certifyName";
	
	/** 영문,숫자->6자 , 한글  ->12자**/
	public final static String TMEMBERSHIP_CERTIFY_NAME = "tMemberShipCertifyName";

	/** POST - 상태코드/상태메시지/메시지보내기 Data Set **/
	public final static String MSG_SAVE = "msgSave";
	
	/** POST - 상태코드/상태메시지/메시지 Id List **/
	public final static String MSG_DELETE = "msgDelete";
	
	/** POST - 상태코드/상태메시지/Write Date List **/
	public final static String NOTICE_CNT = "noticeCnt";
	
	/** POST - 상태코드/상태메시지/공지내용 **/
	public final static String NOTICE_DETAIL = "noticeDetail";
	
	/** GET - 상태코드/상태메시지/약관 Data Set/설치 Query String **/
	public final static String APP_INSTALL = "appInstall";
	
	public final static String FIND_ABLE_GIFT = "findAbleGift";
	
	/** POST - none 선물리스트 조회한다. **/
	public final static String FIND_LATEST_GIFT = "findLatestGift";
	
	/** POST - sPhoneNo 상태코드/상태메시지/인증용 Query-String **/
	public final static String FIND_MEMBER_INFO_V2 = "findMemberInfoV2";
	
	/** POST - Token 토큰 등록. **/
	public final static String REG_TOKEN = "regToken";
	
	/**
	 * The name says OPTION, while the value spells out "findUseOptionalService". Go by the value
	 * when matching server paths.
	 */
	public final static String FIND_USE_OPTION_SERVICE = "findUseOptionalService";
	
	
	public final static String FIND_USE_OPT_TOT_SERVICE = "findUseOptTotService";
	
	/** Post - 비콘서비스의 권한여부를 조회한다. 상태코드(4): SD카드 쓰기 권한 없음 **/
	public final static String GET_UTILITY_PERMIT = "getEmbededPermit";
	
	// 임베디드 버전 취득
	public final static String GET_UTILITY_VER = "getUtilityVer";
	
	public static final String CATEGORY_APP_LIST = "categoryAppList";
	public static final String FIND_SET_INCOMING_CALL = "findSetIncomingCall";
	
/** -------------------------------------- S-Pack 관련 -------------- **/
	/** Post - S-Pack & 제휴 업체 리스트 조회 **/
	public final static String SPACK_LIST = "sPackList";
	
	/** Post - S-Pack APK 다운로드 URL **/
	public final static String SPACK_LIST_URL = "sPackApkURL";
	
/*MMS Push 디시전 log를 서버에서 받은후 응답*/
	
	/** POST - 상태코드/상태메시지**/
	public final static String PUSH_MSG_DETAIL = "pushMsgDetail";
	
	/** POST - 상태코드/상태메시지**/
	public final static String PUSH_FAIL_RESEND = "pushFailReSend";

	public static final String FAIL_MSG_RECEIVE_ST = "FailMsgReceiveSt";

	/**
	 * SET_INCOMING_CALL and UN_SET_INCOMING_CALL are a pair; FIND_SET_INCOMING_CALL reads the
	 * current state.
	 */
	public static final String SET_INCOMING_CALL = "setIncomingCall";
	public static final String UN_SET_INCOMING_CALL = "unSetIncomingCall";
	
	/** POST - Page 별 최소 추출 경고(화면 최초 조회시 실행) Page = {AppList, ServiceList}*/
	public static final String EXCEPT_APP_LIST = "exceptAppList";

	/**
	 * The value carries the version, as "appDbV5" does, so moving to a new version means editing
	 * only the value.
	 */
	public static final String APP_DB = "appDbV5";
	
	/**
	 * The name has no suffix, but the value is the V2 endpoint.
	 */
	public static final String SAVE_USER_ST = "saveUserStV2";
	
	/** POST - 
	미납/장기미납 조회 서비스
	============================
	(Envelope)
	uuid : String, 
	{Body}
	sPhoneNo : String
	============================
	
	(Response)
	상태코드 : int,
	상태메시지 : String,
	Data Set : {
	미납구분 : String (장기미납,단기미납)
	}
	**/
	public static final String OPTION_FARE_INFO = "optionFareInfo";

	/** GET - 상태코드/상태메시지/약관 Data Set/설치 Query String **/
	public final static String RECOM_APP_DETAIL = "recomAppDetail";

	/** GET - 상태코드/상태메시지/약관 Data Set/설치 Query String **/
	public final static String UN_APP_DETAIL = "unAppDetail";

	/** POST - 주변 에이전트 목록 조회 서비스 **/
	public static final String ARROUND_AGENT_LIST = "/agent/arroundAgentList";
	
	// 무료회선 API
	// FTYPE_INFO : 회원 현재 FTYPE 상태 제공
	public final static String FTYPE_INFO = "IsFTypeInfo";
	// FTYPE_DETAIL_INFO : FTYPE Member 조회
	public final static String FTYPE_DETAIL_INFO = "IsFTypeMembersInfo";
	// FTYPE_MEMBER_LIST : FTYPE Member 단말 목록 조회
	public final static String FTYPE_MEMBER_LIST = "MemberMdnListInfo";
	// FTYPE_FREE_JOIN : 무료회선 서비스 가입 (상태코드:2020 기가입/1 성공/-1 실패)
	public final static String FTYPE_FREE_JOIN = "IsFTypeRegister";
	// FTYPE_SWITCH_HEART : 이용권 소진 가입자 하트 Switch 동의
	public final static String FTYPE_SWITCH_HEART = "HeartUse";
	// FTYPE_MEMBER_MODIFY : FTYPE Member 계정 수정
	public final static String FTYPE_MEMBER_MODIFY = "IsFTypeMemberModify";
	
	// FTYPE_TM_INFO : 하트 회선, APP_TYPE 및 나에게 주기 고정 약관 저장
	public final static String FTYPE_TM_INFO = "IsFTypeMemberSaveHeartInfo";
	public final static String FTYPE_WITH_ME_INFO = "IsFTypeSaveHeartInfo";
	
	// FTYPE_USE_HEART_LIST_CNT : 회원 사용 하트 리스트
	public final static String FTYPE_USE_HEART_LIST_CNT = "IsFTypeListCnt";
	public final static String FTYPE_AVAILABLE_HEART_CNT = "AvailableHeart";
	public final static String FTYPE_USE_HEART_LIST = "IsFTypeHeartUseInfo";
	
	/**
	 * These three names end in URL, yet their values are endpoint names like the rest. The names
	 * do not hold full addresses.
	 */
	public final static String FTYPE_BENEFIT_URL = "IsFTypeBenefitInfo";
	public final static String FTYPE_ROAMING_URL = "IsFTypeBenefitCoupon";
	public final static String FTYPE_SERVICE_URL = "IsFTypeBenefitURL";
	
	/**
	 * This is a different endpoint from FTYPE_ROAMING_REG, even though the values share the
	 * "RoamingReg" prefix.
	 */
	public final static String FTYPE_ROAMING_REG_INFO = "RoamingRegInq";
	public final static String IS_FTYPE_CONFIRM = "IsFTypeConfirm";
	public final static String IS_FTYPE_FREE = "FTypeYN";
	public final static String IS_FTYPE_JOIN = "IsFTypeJoin";
	
	// 리필쿠폰 API
	// REFILL COUPON API - 서비스 이용 시간 및 금지 시간 조회
	// Response - 상태코드, 상태메시지, 금지상태코드(00:서비스종료, 01:서비스 가능, 02:기비 파트너 사용 불가 , 03: 사용 일 전체 금지 , 04:유효한 쿠폰의 사용 시작일 이후 사용, 05:오늘 쿠폰 사용으로 내일만 사용 가능 )
	public final static String REFILL_COUPON_CAUTION_DEC = "refillCopnCautionDesc";
	// REFILL COUPON API - 유효한 사용, 수신 쿠폰을 선택해서 조회 (사용 - 사용모듈, 1D바코드, 유효기간, 사용가능 수량, 사용가능 No_1.  수신 - 수신모듈, MMS Id)
	public final static String REFILL_COUPON_AND_USE_SELECT = "refillCopnAndUseSelect";
	// 리필쿠폰 API - 서비스 이용 가능 여부 확인 (계정 상태, 이용시간 및 금지시간, 쿠폰 선물 횟수)
	public final static String REFILL_COPN_IS_POSSIBLE_SELECT = "refillCopnIsPossibleSelect";
	// 리필쿠폰 API - 쿠폰 선물 및 사용
	public final static String REFILL_COPN_GIVE_AND_USE = "refillCopnGiveAndUse";
	// 리필쿠폰 API - 금주 선물한 쿠폰 조회 (건수 , 각 조회 데이터, 사용상태확인용 useState, 취소시 사용 ginfoNo)
	public final static String REFILL_COPN_LATEST_GIVE_LIST_SELECT = "refillCopnLatestGiveListSelect";
	
}
