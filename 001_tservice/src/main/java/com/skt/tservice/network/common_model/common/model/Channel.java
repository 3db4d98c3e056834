/*
 * Carries one request or response message as a flat JSON envelope: a shared header plus one public
 * field per payload type, each bound to a JSON key equal to its field name. A caller fills header
 * and the request fields a call needs and leaves the rest null. On the way back, Gson sets only
 * the fields whose keys appear in the reply and skips keys this class does not declare. Readers
 * must therefore null-check the response field they expect before using it. Gson reads the
 * @SerializedName keys, while the class-level Jackson annotation governs output only when Jackson
 * writes the object.
 */
package com.skt.tservice.network.common_model.common.model;

import com.google.gson.annotations.SerializedName;
import com.skt.tservice.network.common_model.app.model.ReqAppDBV5;
import com.skt.tservice.network.common_model.app.model.ReqCategoryApp;
import com.skt.tservice.network.common_model.app.model.ReqExceptApp;
import com.skt.tservice.network.common_model.app.model.ReqRecomAppDetail;
import com.skt.tservice.network.common_model.app.model.ReqUnAppDetail;
import com.skt.tservice.network.common_model.app.model.ResAppDBV5;
import com.skt.tservice.network.common_model.app.model.ResCategoryAppList;
import com.skt.tservice.network.common_model.app.model.ResExceptApp;
import com.skt.tservice.network.common_model.app.model.ResRecomAppDetail;
import com.skt.tservice.network.common_model.app.model.ResUnAppDetail;
import com.skt.tservice.network.common_model.benefit.model.ResWebURL;
import com.skt.tservice.network.common_model.datashare.model.ResMem;
import com.skt.tservice.network.common_model.datashare.model.ResMemList;
import com.skt.tservice.network.common_model.embeded.ReqEmbeded;
import com.skt.tservice.network.common_model.embeded.ReqUtilityVersion;
import com.skt.tservice.network.common_model.embeded.ResEmbededList;
import com.skt.tservice.network.common_model.embeded.ResUtilityVersion;
import com.skt.tservice.network.common_model.family.model.ReqFTypeYN;
import com.skt.tservice.network.common_model.family.model.ResFTypeYN;
import com.skt.tservice.network.common_model.heart.model.ReqAvailableHeart;
import com.skt.tservice.network.common_model.heart.model.ReqFTypeJoin;
import com.skt.tservice.network.common_model.heart.model.ReqFTypeMemberModify;
import com.skt.tservice.network.common_model.heart.model.ReqFTypePage;
import com.skt.tservice.network.common_model.heart.model.ReqHeartUse;
import com.skt.tservice.network.common_model.heart.model.ReqIsFTypeBenefit;
import com.skt.tservice.network.common_model.heart.model.ReqIsFTypeInfo;
import com.skt.tservice.network.common_model.heart.model.ReqIsFTypeJoin;
import com.skt.tservice.network.common_model.heart.model.ResAvailableHeart;
import com.skt.tservice.network.common_model.heart.model.ResHeartUse;
import com.skt.tservice.network.common_model.heart.model.ResIsFTypeBenefit;
import com.skt.tservice.network.common_model.heart.model.ResIsFTypeConfirm;
import com.skt.tservice.network.common_model.heart.model.ResIsFTypeInfo;
import com.skt.tservice.network.common_model.heart.model.ResIsFTypeJoin;
import com.skt.tservice.network.common_model.heart.model.ResIsFTypeMemberInfo;
import com.skt.tservice.network.common_model.heart.model.ResIsFTypeMemberSaveHeartInfo;
import com.skt.tservice.network.common_model.heart.model.ResIsFTypeSaveHeartInfo;
import com.skt.tservice.network.common_model.heart.model.ResMemHeartUseList;
import com.skt.tservice.network.common_model.heart.model.ResTotalCnt;
import com.skt.tservice.network.common_model.member.model.ReqCertifyName;
import com.skt.tservice.network.common_model.member.model.ReqCorporateCertifyName;
import com.skt.tservice.network.common_model.member.model.ReqInitTservice;
import com.skt.tservice.network.common_model.member.model.ReqJoinTService;
import com.skt.tservice.network.common_model.member.model.ReqMemberInfo;
import com.skt.tservice.network.common_model.member.model.ReqSaveTmInfo;
import com.skt.tservice.network.common_model.member.model.ResCertifyName;
import com.skt.tservice.network.common_model.member.model.ResJoinTService;
import com.skt.tservice.network.common_model.member.model.ResMemberInfo;
import com.skt.tservice.network.common_model.msg.model.ReqAroundAgent;
import com.skt.tservice.network.common_model.msg.model.ReqMsg;
import com.skt.tservice.network.common_model.msg.model.ReqMsgCnt;
import com.skt.tservice.network.common_model.msg.model.ReqMsgDelete;
import com.skt.tservice.network.common_model.msg.model.ReqMsgDetail;
import com.skt.tservice.network.common_model.msg.model.ReqMsgSave;
import com.skt.tservice.network.common_model.msg.model.ResAroundAgent;
import com.skt.tservice.network.common_model.msg.model.ResMsg;
import com.skt.tservice.network.common_model.msg.model.ResMsgCnt;
import com.skt.tservice.network.common_model.msg.model.ResMsgDelete;
import com.skt.tservice.network.common_model.msg.model.ResMsgDetail;
import com.skt.tservice.network.common_model.msg.model.ResMsgSave;
import com.skt.tservice.network.common_model.push.model.ReqPushMsgDetail;
import com.skt.tservice.network.common_model.push.model.ReqPushMsgDetailList;
import com.skt.tservice.network.common_model.push.model.ReqPushToken;
import com.skt.tservice.network.common_model.push.model.ResPushMsgDetail;
import com.skt.tservice.network.common_model.push.model.ResPushMsgDetailList;
import com.skt.tservice.network.common_model.refillcopn.model.ReqRefillCopnGiveAndUse;
import com.skt.tservice.network.common_model.refillcopn.model.ReqRefillCopnIsPossibleSelect;
import com.skt.tservice.network.common_model.refillcopn.model.ResRefillCopnAndUseSelect;
import com.skt.tservice.network.common_model.refillcopn.model.ResRefillCopnCautionDesc;
import com.skt.tservice.network.common_model.refillcopn.model.ResRefillCopnGiveAndUse;
import com.skt.tservice.network.common_model.refillcopn.model.ResRefillCopnIsPossibleSelect;
import com.skt.tservice.network.common_model.refillcopn.model.ResRefillCopnLatestGiveListSelect;
import com.skt.tservice.network.common_model.roaming.model.ReqRoamingRegInq;
import com.skt.tservice.network.common_model.roaming.model.ResRoamingRegInq;
import com.skt.tservice.network.common_model.set.model.ReqNotice;
import com.skt.tservice.network.common_model.set.model.ReqNoticeCnt;
import com.skt.tservice.network.common_model.set.model.ReqNoticeDetail;
import com.skt.tservice.network.common_model.set.model.ReqSaveUserSt;
import com.skt.tservice.network.common_model.set.model.ReqSpack;
import com.skt.tservice.network.common_model.set.model.ReqSpackApkURL;
import com.skt.tservice.network.common_model.set.model.ReqTerms;
import com.skt.tservice.network.common_model.set.model.ResNotice;
import com.skt.tservice.network.common_model.set.model.ResNoticeCnt;
import com.skt.tservice.network.common_model.set.model.ResNoticeDetail;
import com.skt.tservice.network.common_model.set.model.ResSpack;
import com.skt.tservice.network.common_model.set.model.ResSpackApkURL;
import com.skt.tservice.network.common_model.set.model.ResTerms;
import com.skt.tservice.network.common_model.tinfobar.model.ReqAbleGift;
import com.skt.tservice.network.common_model.tinfobar.model.ReqFindColoringInfo;
import com.skt.tservice.network.common_model.tinfobar.model.ReqFindLetteringInfo;
import com.skt.tservice.network.common_model.tinfobar.model.ReqFindMemberShipInfo;
import com.skt.tservice.network.common_model.tinfobar.model.ReqFindSetIncomingCall;
import com.skt.tservice.network.common_model.tinfobar.model.ReqFindUseOptTotService;
import com.skt.tservice.network.common_model.tinfobar.model.ReqFindUseOptionalService;
import com.skt.tservice.network.common_model.tinfobar.model.ReqGetGift;
import com.skt.tservice.network.common_model.tinfobar.model.ReqGiftBenefit;
import com.skt.tservice.network.common_model.tinfobar.model.ReqGiftInfo;
import com.skt.tservice.network.common_model.tinfobar.model.ReqLatestGift;
import com.skt.tservice.network.common_model.tinfobar.model.ReqOptFareInfo;
import com.skt.tservice.network.common_model.tinfobar.model.ReqPriceData;
import com.skt.tservice.network.common_model.tinfobar.model.ReqPriceDataList;
import com.skt.tservice.network.common_model.tinfobar.model.ReqSentGift;
import com.skt.tservice.network.common_model.tinfobar.model.ReqSetIncomingCall;
import com.skt.tservice.network.common_model.tinfobar.model.ReqSetLettering;
import com.skt.tservice.network.common_model.tinfobar.model.ReqUnSetIncomingCall;
import com.skt.tservice.network.common_model.tinfobar.model.ResAbleGift;
import com.skt.tservice.network.common_model.tinfobar.model.ResBarInfo;
import com.skt.tservice.network.common_model.tinfobar.model.ResFindColoringInfo;
import com.skt.tservice.network.common_model.tinfobar.model.ResFindLetteringInfo;
import com.skt.tservice.network.common_model.tinfobar.model.ResFindMemberShipInfo;
import com.skt.tservice.network.common_model.tinfobar.model.ResFindSetIncomingCall;
import com.skt.tservice.network.common_model.tinfobar.model.ResFindUseOptTotService;
import com.skt.tservice.network.common_model.tinfobar.model.ResFindUseOptionalService;
import com.skt.tservice.network.common_model.tinfobar.model.ResGetGift;
import com.skt.tservice.network.common_model.tinfobar.model.ResGiftBenefit;
import com.skt.tservice.network.common_model.tinfobar.model.ResGiftInfo;
import com.skt.tservice.network.common_model.tinfobar.model.ResLatestGiftList;
import com.skt.tservice.network.common_model.tinfobar.model.ResOptFareInfo;
import com.skt.tservice.network.common_model.tinfobar.model.ResPriceData;
import com.skt.tservice.network.common_model.tinfobar.model.ResPriceDataList;
import com.skt.tservice.network.protocol.ReqXXXXX;
import com.skt.tservice.network.protocol.ResXXXXX;

import org.codehaus.jackson.map.annotate.JsonSerialize;

@JsonSerialize(include = JsonSerialize.Inclusion.NON_DEFAULT)
public class Channel {
    /**
     * Shared status block for the whole message; it sits outside every payload field, so it can be
     * set or read even when all payload fields are null.
     */
    @SerializedName("header")
    public Header header;

    // Request Models
    @SerializedName("reqXXXXX")
    public ReqXXXXX reqXXXXX;
    /**
     * Request fields start here. Each usually has a response partner with the same stem after the
     * req/res prefix, as this one has resMemberInfo, but the pairing is by name only and nothing
     * in this class enforces it.
     */
    @SerializedName("reqMemberInfo")
    public ReqMemberInfo reqMemberInfo;
    /**
     * JSON keys are matched case-sensitively, so the differing case of Tservice here and TService
     * in reqJoinTService must be kept exactly. This request has no same-stem response field in
     * this class, so with Gson a reply can only fill header or another field.
     */
    @SerializedName("reqInitTservice")
    public ReqInitTservice reqInitTservice;
    @SerializedName("reqJoinTService")
    public ReqJoinTService reqJoinTService;
    /**
     * No resSaveUserSt field exists here either, so with Gson any reply under such a key would be
     * dropped and only header and other declared keys would be read.
     */
    @SerializedName("reqSaveUserSt")
    public ReqSaveUserSt reqSaveUserSt;
    /**
     * Pairs with resSpack below; reqSpackApkURL likewise pairs with resSpackApkURL, with the URL
     * suffix upper case in both keys.
     */
    @SerializedName("reqSpack")
    public ReqSpack reqSpack;
    @SerializedName("reqSpackApkURL")
    public ReqSpackApkURL reqSpackApkURL;
    /**
     * Both refill requests have same-stem responses. The response side also has
     * resRefillCopnAndUseSelect, resRefillCopnLatestGiveListSelect and resRefillCopnCautionDesc,
     * which share no full stem with any request field in this class.
     */
    @SerializedName("reqRefillCopnIsPossibleSelect")
    public ReqRefillCopnIsPossibleSelect reqRefillCopnIsPossibleSelect;
    @SerializedName("reqRefillCopnGiveAndUse")
    public ReqRefillCopnGiveAndUse reqRefillCopnGiveAndUse;
    /**
     * The notice list, count and detail requests map one-to-one onto resNotice, resNoticeCnt and
     * resNoticeDetail; reqTerms below pairs with resTerms.
     */
    @SerializedName("reqNotice")
    public ReqNotice reqNotice;
    @SerializedName("reqNoticeCnt")
    public ReqNoticeCnt reqNoticeCnt;
    @SerializedName("reqNoticeDetail")
    public ReqNoticeDetail reqNoticeDetail;
    @SerializedName("reqTerms")
    public ReqTerms reqTerms;
    /**
     * The five msg requests each have a same-stem response field, reqMsg through reqMsgDelete
     * matching resMsg through resMsgDelete.
     */
    @SerializedName("reqMsg")
    public ReqMsg reqMsg;
    @SerializedName("reqMsgCnt")
    public ReqMsgCnt reqMsgCnt;
    @SerializedName("reqMsgDetail")
    public ReqMsgDetail reqMsgDetail;
    @SerializedName("reqMsgSave")
    public ReqMsgSave reqMsgSave;
    @SerializedName("reqMsgDelete")
    public ReqMsgDelete reqMsgDelete;
    /**
     * reqCategoryApp is answered under the key resCategoryAppList, not resCategoryApp, so code
     * reading the reply must use that field; the other app requests keep identical stems.
     */
    @SerializedName("reqUnAppDetail")
    public ReqUnAppDetail reqUnAppDetail;
    @SerializedName("reqCategoryApp")
    public ReqCategoryApp reqCategoryApp;
    @SerializedName("reqRecomAppDetail")
    public ReqRecomAppDetail reqRecomAppDetail;
    @SerializedName("reqAppDBV5")
    public ReqAppDBV5 reqAppDBV5;
    @SerializedName("reqExceptApp")
    public ReqExceptApp reqExceptApp;
    @SerializedName("reqAroundAgent")
    public ReqAroundAgent reqAroundAgent;
    /**
     * reqHeartUse pairs with resHeartUse and reqAvailableHeart with resAvailableHeart; the extra
     * heart fields resMemHeartUseList and resTotalCnt have no request of their own here.
     */
    @SerializedName("reqHeartUse")
    public ReqHeartUse reqHeartUse;
    @SerializedName("reqAvailableHeart")
    public ReqAvailableHeart reqAvailableHeart;
    /**
     * The FType requests do not mirror the FType responses. reqIsFTypeJoin, reqIsFTypeInfo and
     * reqIsFTypeBenefit have same-stem responses, while reqFTypeMemberModify and reqFTypeJoin do
     * not. Responses such as resIsFTypeMemberInfo, resIsFTypeSaveHeartInfo and resIsFTypeConfirm
     * have no same-stem request.
     */
    @SerializedName("reqIsFTypeJoin")
    public ReqIsFTypeJoin reqIsFTypeJoin;
    @SerializedName("reqIsFTypeInfo")
    public ReqIsFTypeInfo reqIsFTypeInfo;
    @SerializedName("reqFTypeMemberModify")
    public ReqFTypeMemberModify reqFTypeMemberModify;
    @SerializedName("reqIsFTypeBenefit")
    public ReqIsFTypeBenefit reqIsFTypeBenefit;
    @SerializedName("reqFTypeJoin")
    public ReqFTypeJoin reqFTypeJoin;
    /**
     * Comes from the family model package, unlike the other FType types, and pairs with
     * resFTypeYN.
     */
    @SerializedName("reqFTypeYN")
    public ReqFTypeYN reqFTypeYN;
    /**
     * reqPushToken has no response partner; the two push detail requests pair with
     * resPushMsgDetail and resPushMsgDetailList.
     */
    @SerializedName("reqPushToken")
    public ReqPushToken reqPushToken;
    @SerializedName("reqPushMsgDetail")
    public ReqPushMsgDetail reqPushMsgDetail;
    @SerializedName("reqPushMsgDetailList")
    public ReqPushMsgDetailList reqPushMsgDetailList;

    /**
     * Neither reqSaveTmInfo nor reqFTypePage has a same-stem response field in this class.
     */
    @SerializedName("reqSaveTmInfo")
    public ReqSaveTmInfo reqSaveTmInfo;
    @SerializedName("reqFTypePage")
    public ReqFTypePage reqFTypePage;

    /**
     * The single and list price data requests each pair with the same-stem response declared
     * further down.
     */
    @SerializedName("reqPriceData")
    public ReqPriceData reqPriceData;
    @SerializedName("reqPriceDataList")
    public ReqPriceDataList reqPriceDataList;

    /**
     * Only resCertifyName carries this stem; reqCorporateCertifyName has no response field of its
     * own here.
     */
    @SerializedName("reqCertifyName")
    public ReqCertifyName reqCertifyName;
    @SerializedName("reqCorporateCertifyName")
    public ReqCorporateCertifyName reqCorporateCertifyName;
    /**
     * Pairs with resRoamingRegInq.
     */
    @SerializedName("reqRoamingRegInq")
    public ReqRoamingRegInq reqRoamingRegInq;

    // for T Info-bar
    @SerializedName("reqFindSetIncomingCall")
    public ReqFindSetIncomingCall reqFindSetIncomingCall;
    /**
     * Of the three incoming-call requests, only the find request has a response field,
     * resFindSetIncomingCall; set and unset have none here.
     */
    @SerializedName("reqSetIncomingCall")
    public ReqSetIncomingCall reqSetIncomingCall;
    @SerializedName("reqUnSetIncomingCall")
    public ReqUnSetIncomingCall reqUnSetIncomingCall;
    /**
     * reqFindUseOptionalService and reqFindUseOptTotService are distinct keys with distinct
     * response fields, and the OptTot form must be kept exactly as written because it is the key.
     */
    @SerializedName("reqFindUseOptionalService")
    public ReqFindUseOptionalService reqFindUseOptionalService;
    @SerializedName("reqFindUseOptTotService")
    public ReqFindUseOptTotService reqFindUseOptTotService;
    /**
     * The membership, coloring and lettering lookups each pair with a resFind response of the same
     * stem; reqSetLettering below has no response field.
     */
    @SerializedName("reqFindMemberShipInfo")
    public ReqFindMemberShipInfo reqFindMemberShipInfo;
    @SerializedName("reqFindColoringInfo")
    public ReqFindColoringInfo reqFindColoringInfo;
    @SerializedName("reqFindLetteringInfo")
    public ReqFindLetteringInfo reqFindLetteringInfo;
    @SerializedName("reqSetLettering")
    public ReqSetLettering reqSetLettering;
    /**
     * The gift requests pair unevenly. reqSentGift has no response field, and reqLatestGift is
     * answered under resLatestGiftList. reqAbleGift, reqGetGift, reqGiftInfo and reqGiftBenefit
     * each have a same-stem response.
     */
    @SerializedName("reqSentGift")
    public ReqSentGift reqSentGift;
    @SerializedName("reqAbleGift")
    public ReqAbleGift reqAbleGift;
    @SerializedName("reqGetGift")
    public ReqGetGift reqGetGift;
    @SerializedName("reqLatestGift")
    public ReqLatestGift reqLatestGift;
    @SerializedName("reqGiftInfo")
    public ReqGiftInfo reqGiftInfo;
    @SerializedName("reqGiftBenefit")
    public ReqGiftBenefit reqGiftBenefit;
    /**
     * Last request of the main request block; its partner resOptFareInfo sits at the end of the
     * response block.
     */
    @SerializedName("reqOptFareInfo")
    public ReqOptFareInfo reqOptFareInfo;

    // Response Models
    @SerializedName("resXXXXX")
    public ResXXXXX resXXXXX;
    /**
     * Response fields: Gson sets each one only when its key appears in the parsed reply, so a key
     * absent there leaves its field null rather than empty.
     */
    @SerializedName("resMemberInfo")
    public ResMemberInfo resMemberInfo;
    @SerializedName("resJoinTService")
    public ResJoinTService resJoinTService;
    @SerializedName("resSpack")
    public ResSpack resSpack;
    @SerializedName("resSpackApkURL")
    public ResSpackApkURL resSpackApkURL;
    @SerializedName("resNotice")
    public ResNotice resNotice;
    @SerializedName("resNoticeCnt")
    public ResNoticeCnt resNoticeCnt;
    @SerializedName("resNoticeDetail")
    public ResNoticeDetail resNoticeDetail;
    @SerializedName("resTerms")
    public ResTerms resTerms;
    @SerializedName("resMsg")
    public ResMsg resMsg;
    @SerializedName("resMsgCnt")
    public ResMsgCnt resMsgCnt;
    @SerializedName("resMsgDetail")
    public ResMsgDetail resMsgDetail;
    @SerializedName("resMsgSave")
    public ResMsgSave resMsgSave;
    @SerializedName("resMsgDelete")
    public ResMsgDelete resMsgDelete;
    @SerializedName("resUnAppDetail")
    public ResUnAppDetail resUnAppDetail;
    @SerializedName("resCategoryAppList")
    public ResCategoryAppList resCategoryAppList;
    @SerializedName("resRecomAppDetail")
    public ResRecomAppDetail resRecomAppDetail;
    @SerializedName("resAppDBV5")
    public ResAppDBV5 resAppDBV5;
    @SerializedName("resExceptApp")
    public ResExceptApp resExceptApp;
    @SerializedName("resAroundAgent")
    public ResAroundAgent resAroundAgent;
    @SerializedName("resHeartUse")
    public ResHeartUse resHeartUse;
    /**
     * resMem and resMemList come from the datashare model package and have no request field in
     * this class.
     */
    @SerializedName("resMem")
    public ResMem resMem;
    @SerializedName("resMemList")
    public ResMemList resMemList;
    @SerializedName("resMemHeartUseList")
    public ResMemHeartUseList resMemHeartUseList;
    @SerializedName("resTotalCnt")
    public ResTotalCnt resTotalCnt;
    @SerializedName("resAvailableHeart")
    public ResAvailableHeart resAvailableHeart;
    @SerializedName("resRefillCopnAndUseSelect")
    public ResRefillCopnAndUseSelect resRefillCopnAndUseSelect;
    @SerializedName("resRefillCopnIsPossibleSelect")
    public ResRefillCopnIsPossibleSelect resRefillCopnIsPossibleSelect;

    @SerializedName("resRefillCopnGiveAndUse")
    public ResRefillCopnGiveAndUse resRefillCopnGiveAndUse;
    @SerializedName("resRefillCopnLatestGiveListSelect")
    public ResRefillCopnLatestGiveListSelect resRefillCopnLatestGiveListSelect;

    /**
     * Seven resIsFType fields start here; a parsed reply may set any subset of them, so each must
     * be null-checked on its own.
     */
    @SerializedName("resIsFTypeJoin")
    public ResIsFTypeJoin resIsFTypeJoin;
    @SerializedName("resIsFTypeInfo")
    public ResIsFTypeInfo resIsFTypeInfo;
    @SerializedName("resIsFTypeMemberInfo")
    public ResIsFTypeMemberInfo resIsFTypeMemberInfo;
    @SerializedName("resIsFTypeSaveHeartInfo")
    public ResIsFTypeSaveHeartInfo resIsFTypeSaveHeartInfo;
    @SerializedName("resIsFTypeMemberSaveHeartInfo")
    public ResIsFTypeMemberSaveHeartInfo resIsFTypeMemberSaveHeartInfo;
    @SerializedName("resIsFTypeBenefit")
    public ResIsFTypeBenefit resIsFTypeBenefit;
    @SerializedName("resIsFTypeConfirm")
    public ResIsFTypeConfirm resIsFTypeConfirm;
    @SerializedName("resFTypeYN")
    public ResFTypeYN resFTypeYN;
    @SerializedName("resPushMsgDetail")
    public ResPushMsgDetail resPushMsgDetail;
    @SerializedName("resPushMsgDetailList")
    public ResPushMsgDetailList resPushMsgDetailList;

    /**
     * resBarInfo has no request field in this class; resCertifyName after it is the only
     * certify-name response.
     */
    @SerializedName("resBarInfo")
    public ResBarInfo resBarInfo;
    @SerializedName("resCertifyName")
    public ResCertifyName resCertifyName;

    @SerializedName("resPriceData")
    public ResPriceData resPriceData;
    @SerializedName("resPriceDataList")
    public ResPriceDataList resPriceDataList;

    /**
     * Sits apart from the other refill responses; declaration order has no effect on which JSON
     * key fills a field.
     */
    @SerializedName("resRefillCopnCautionDesc")
    public ResRefillCopnCautionDesc resRefillCopnCautionDesc;
    @SerializedName("resRoamingRegInq")
    public ResRoamingRegInq resRoamingRegInq;

    /**
     * Comes from the benefit model package and has no request field here.
     */
    @SerializedName("resWebURL")
    public ResWebURL resWebURL;
    @SerializedName("resFindSetIncomingCall")
    public ResFindSetIncomingCall resFindSetIncomingCall;
    @SerializedName("resFindUseOptionalService")
    public ResFindUseOptionalService resFindUseOptionalService;
    @SerializedName("resFindUseOptTotService")
    public ResFindUseOptTotService resFindUseOptTotService;
    @SerializedName("resFindMemberShipInfo")
    public ResFindMemberShipInfo resFindMemberShipInfo;
    @SerializedName("resFindColoringInfo")
    public ResFindColoringInfo resFindColoringInfo;
    @SerializedName("resFindLetteringInfo")
    public ResFindLetteringInfo resFindLetteringInfo;

    @SerializedName("resAbleGift")
    public ResAbleGift resAbleGift;
    @SerializedName("resGetGift")
    public ResGetGift resGetGift;
    @SerializedName("resLatestGiftList")
    public ResLatestGiftList resLatestGiftList;
    @SerializedName("resGiftInfo")
    public ResGiftInfo resGiftInfo;
    @SerializedName("resGiftBenefit")
    public ResGiftBenefit resGiftBenefit;
    @SerializedName("resOptFareInfo")
    public ResOptFareInfo resOptFareInfo;

    /**
     * reqEmbeded is declared among the responses, which matters to neither library. Its key and
     * resEmbededList's key must keep their exact spelling, since keys are matched literally.
     */
    @SerializedName("resEmbededList")
    public ResEmbededList resEmbededList;
    @SerializedName("reqEmbeded")
    public ReqEmbeded reqEmbeded;

    /**
     * Pairs with resUtilityVersion below; both come from the embeded package, like the two fields
     * above.
     */
    @SerializedName("reqUtilityVersion")
    public ReqUtilityVersion reqUtilityVersion;

    @SerializedName("resUtilityVersion")
    public ResUtilityVersion resUtilityVersion;


}
