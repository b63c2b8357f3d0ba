package com.pingan.tradeplatform.jshook;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.pingan.tradeplatform.LoadingActivity;
import com.pingan.tradeplatform.R;
import com.pingan.tradeplatform.WebContentActivity;
import com.pingan.tradeplatform.constants.Constants;
import com.pingan.tradeplatform.constants.NamedThreadFactory;
import com.pingan.tradeplatform.constants.URLConstants;
import com.pingan.tradeplatform.slide.action.ActivityHandler;
import com.pingan.tradeplatform.slide.action.Navigator;
import com.pingan.tradeplatform.slide.resettapassword.ResetTransactionPasswordActivity;
import com.pingan.tradeplatform.utils.HttpClientHelper;
import com.pingan.tradeplatform.utils.HttpDataType;
import com.pingan.tradeplatform.utils.LocalStore;
import com.pingan.tradeplatform.utils.LogWrapper;
import com.pingan.tradeplatform.utils.Utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Function WebView与JavaScript通讯接口类
 */
public class JavaScriptComm {
    private static final ExecutorService THREAD_POOL = Executors.newFixedThreadPool(10,
        new NamedThreadFactory("PATP_COMM_"));
    private static final JavaScriptComm COMM = new JavaScriptComm();
    static boolean debug = false;

    private WebView webView;

    private JavaScriptComm() {
    }

    public static JavaScriptComm getInstance() {
        return COMM;
    }

    /**
     * 设置{@link WebView}。
     * 
     * @param webView
     */
    public void setWebView(WebView webView) {
        this.webView = webView;
    }

    /**
     * 开启Log日志功能，用于调试
     */
    @JavascriptInterface
    public void enableDebug() {
        debug = true;
    }

    /**
     * 客户签约
     * 
     * @param successCallback 成功回调的方法
     * @param failCallback 失败回调的方法
     * @param req 请求参数
     */
    @JavascriptInterface
    public void doCustSign(String successCallback, String failCallback,
            String req) {
        postToRemote(true, "/doCustSign.action", successCallback, failCallback,
            req);
    }

    /**
     * 客户签约合约
     * 
     * @param successCallback 成功回调的方法
     * @param failCallback 失败回调的方法
     * @param req 请求参数
     */
    @JavascriptInterface
    public void doCustInstrumentSign(String successCallback, String failCallback,
            String req) {
        postToRemote(true, "/doCustInstrumentSign.action", successCallback,
            failCallback, req);
    }

    /**
     * 客户签约信息查询
     * 
     * @param successCallback 成功回调的方法
     * @param failCallback 失败回调的方法
     * @param req 请求参数
     */
    @JavascriptInterface
    public void queryCustSignInfo(String successCallback, String failCallback,
            String req) {
        postToRemote(true, "/queryCustSignInfo.action", successCallback,
            failCallback, req);
    }

    /**
     * 协议级别可用品种查询
     * 
     * @param successCallback 成功回调的方法
     * @param failCallback 失败回调的方法
     * @param req 请求参数
     */
    @JavascriptInterface
    public void queryAvaiInstruByProtocol(String successCallback,
            String failCallback, String req) {
        postToRemote(true, "/queryAvaiInstruByProtocol.action",
            successCallback, failCallback, req);
    }

    /**
     * 客户风险评估
     * 
     * @param successCallback 成功回调的方法
     * @param failCallback 失败回调的方法
     * @param req 请求参数
     */
    @JavascriptInterface
    public void doAssessRisk(String successCallback, String failCallback,
            String req) {
        postToRemote(true, "/doAssessRisk.action", successCallback,
            failCallback, req);
    }

    /**
     * 更换绑定银行卡
     * 
     * @param successCallback 成功回调的方法
     * @param failCallback 失败回调的方法
     * @param req 请求参数
     */
    @JavascriptInterface
    public void doChangeCard(String successCallback, String failCallback,
            String req) {
        postToRemote(true, "/doChangeCard.action", successCallback,
            failCallback, req);
    }

    /**
     * 修改客户签约信息
     * 
     * 
     * @param successCallback 成功回调的方法
     * @param failCallback 失败回调的方法
     * @param req 请求参数
     */
    @JavascriptInterface
    public void doUpdateCustSignInfo(String successCallback,
            String failCallback, String req) {
        postToRemote(true, "/doUpdateCustSignInfo.action", successCallback,
            failCallback, req);
    }

    /**
     * 添加出入金银行卡
     * 
     * 
     * @param successCallback 成功回调的方法
     * @param failCallback 失败回调的方法
     * @param req 请求参数
     */
    @JavascriptInterface
    public void doAddCard(String successCallback, String failCallback,
            String req) {
        postToRemote(true, "/doAddCard.action", successCallback, failCallback,
            req);
    }

    /**
     * 删除签约客户协议
     * 
     * 
     * @param successCallback 成功回调的方法
     * @param failCallback 失败回调的方法
     * @param req 请求参数
     */
    @JavascriptInterface
    public void doDeleteCustSign(String successCallback, String failCallback,
            String req) {
        postToRemote(true, "/doDeleteCustSign.action", successCallback,
            failCallback, req);
    }
    
    /**
     * 删除签约客户协议下一产品
     * 
     * 
     * @param successCallback 成功回调的方法
     * @param failCallback 失败回调的方法
     * @param req 请求参数
     */
    @JavascriptInterface
    public void doDeleteCustInstrumentSign(String successCallback, String failCallback,
            String req) {
        postToRemote(true, "/doDeleteCustInstrumentSign.action", successCallback,
            failCallback, req);
    }

    /**
     * 保证金账户入金
     * 
     * 
     * @param successCallback 成功回调的方法
     * @param failCallback 失败回调的方法
     * @param req 请求参数
     */
    @JavascriptInterface
    public void doMarginAccountIn(String successCallback,
            String failCallback, String req) {
        if ("0".equals(LocalStore.sharedInstance().getTradePwdState()))
        {
            // 桥方法在JS线程调用, 提示和跳转在主线程执行
            webView.post(new Runnable() {
                public void run() {
                    ActivityHandler.showToast(R.string.first_in_or_out_rest_trade_password);
                    Navigator.from(webView.getContext()).to(ResetTransactionPasswordActivity.class).translationInAnim();
                }
            });
        } else {
            postToRemote(true, "/doMarginAccountIn.action", successCallback,
            failCallback, req);
        }
    }

    /**
     * 保证金账户出金
     * 
     * 
     * @param successCallback 成功回调的方法
     * @param failCallback 失败回调的方法
     * @param req 请求参数
     */
    @JavascriptInterface
    public void doMarginAccountOut(String successCallback,
            String failCallback, String req) {
        if ("0".equals(LocalStore.sharedInstance().getTradePwdState()))
        {
            // 桥方法在JS线程调用, 提示和跳转在主线程执行
            webView.post(new Runnable() {
                public void run() {
                    ActivityHandler.showToast(R.string.first_in_or_out_rest_trade_password);
                    Navigator.from(webView.getContext()).to(ResetTransactionPasswordActivity.class).translationInAnim();
                }
            });
        } else {
            postToRemote(true, "/doMarginAccountOut.action", successCallback,
            failCallback, req);
        }
    }

    /**
     * 资金转账流水查询
     * 
     * 
     * @param successCallback 成功回调的方法
     * @param failCallback 失败回调的方法
     * @param req 请求参数
     */
    @JavascriptInterface
    public void queryMarginHandleInfoList(String successCallback,
            String failCallback, String req) {
        ntoPostToRemote("/queryMarginHandleInfoList.action", req,
            successCallback, failCallback);
    }

    @JavascriptInterface
    public void queryMarginAccountList(String successCallback,
            String failCallback, String req) {
        ntoPostToRemote("/queryMarginAccountList.action", req, successCallback,
            failCallback);
    }

    /**
     * 客户随机data查询接口，包含全局常量值
     * 
     * 
     * @param successCallback 成功回调的方法
     * @param failCallback 失败回调的方法
     * @param req 请求参数
     */
    @JavascriptInterface
    public void queryClientLoginId(String successCallback,
            String failCallback, String req) {
        postToRemote(true, "/queryClientLoginId.action", successCallback,
            failCallback, req);
    }

    /**
     * 密码修改
     * 
     * 
     * @param successCallback 成功回调的方法
     * @param failCallback 失败回调的方法
     * @param req 请求参数
     */
    @JavascriptInterface
    public void doPwdReset(String successCallback, String failCallback,
            String req) {
        postToRemote(true, "/doPwdReset.action", successCallback, failCallback,
            req);
    }

    /**
     * 保证金强平log查询接口
     * 
     * 
     * @param successCallback 成功回调的方法
     * @param failCallback 失败回调的方法
     * @param req 请求参数
     */
    @JavascriptInterface
    public void queryMarginForceTradelog(String successCallback,
            String failCallback, String req) {
        postToRemote(true, "/queryMarginForceTradelog.action",
            successCallback, failCallback, req);
    }

    /**
     * 期权强平log查询接口
     * 
     * 
     * @param successCallback 成功回调的方法
     * @param failCallback 失败回调的方法
     * @param req 请求参数
     */
    @JavascriptInterface
    public void queryOptionForceTradelog(String successCallback,
            String failCallback, String req) {
        postToRemote(true, "/queryOptionForceTradelog.action",
            successCallback, failCallback, req);
    }
    
    
    /**
     * 查询风险评估调查表
     * 
     * 
     * @param successCallback 成功回调的方法
     * @param failCallback 失败回调的方法
     * @param req 请求参数
     */
    @JavascriptInterface
    public void queryCustRiskRequisition(String successCallback,
            String failCallback, String req) {
        postToRemote(true, "/queryCustRiskRequisition.action",
            successCallback, failCallback, req);
    }
    
    /**
     * 客户Account 信息查询接口
     * 
     * 
     * @param successCallback 成功回调的方法
     * @param failCallback 失败回调的方法
     * @param req 请求参数
     */
    @JavascriptInterface
    public void queryForceSceneAccount(String successCallback,
            String failCallback, String req) {
        postToRemote(true, "/queryForceSceneAccount.action",
            successCallback, failCallback, req);
    }
    
    /**
     * 客户持仓查询接口
     * 
     * 
     * @param successCallback 成功回调的方法
     * @param failCallback 失败回调的方法
     * @param req 请求参数
     */
    @JavascriptInterface
    public void queryForceScenePosition(String successCallback,
            String failCallback, String req) {
        postToRemote(true, "/queryForceScenePosition.action",
            successCallback, failCallback, req);
    }
    
    
    /**
     * 客户借款伸缩申请接口
     * 
     * 
     * @param successCallback 成功回调的方法
     * @param failCallback 失败回调的方法
     * @param req 请求参数
     */
    @JavascriptInterface
    public void updateMarginScale(String successCallback,
            String failCallback, String req) {
        postToRemote(true, "/updateMarginScale.action",
            successCallback, failCallback, req);
    }
    
    /**
     * 资金调整申请信息查询
     * 
     * 
     * @param successCallback 成功回调的方法
     * @param failCallback 失败回调的方法
     * @param req 请求参数
     */
    @JavascriptInterface
    public void queryScaleUpdateApplyHis(String successCallback,
            String failCallback, String req) {
        postToRemote(true, "/queryScaleUpdateApplyHis.action",
            successCallback, failCallback, req);
    }
    
    /**
	 * 币种查询
     * 
     * 
     * @param successCallback 成功回调的方法
     * @param failCallback 失败回调的方法
     * @param req 请求参数
     */
    @JavascriptInterface
    public void queryCurrencyList(String successCallback,
            String failCallback, String req) {
        postToRemote(false, "/queryCurrencyList.action",
            successCallback, failCallback, req);
    }

    /**
	 * 货币对查询
	 * 
     * 
     * @param successCallback 成功回调的方法
     * @param failCallback 失败回调的方法
     * @param req 请求参数
     */
    @JavascriptInterface
    public void queryCurrPairList(String successCallback,
            String failCallback, String req) {
        postToRemote(false, "/queryCurrPairList.action",
            successCallback, failCallback, req);
    }

    /**
	 *系统参数配置查询
     * 
     * 
     * @param successCallback 成功回调的方法
     * @param failCallback 失败回调的方法
     * @param req 请求参数
     */
    @JavascriptInterface
    public void querySysParamList(String successCallback,
            String failCallback, String req) {
        postToRemote(false, "/querySysParamList.action",
            successCallback, failCallback, req);
    }

    /**
	 * 客户签约合约查询
     * 
     * 
     * @param successCallback 成功回调的方法
     * @param failCallback 失败回调的方法
     * @param req 请求参数
     */
    @JavascriptInterface
    public void querySignBigInstrList(String successCallback,
            String failCallback, String req) {
        postToRemote(true, "/querySignBigInstrList.action",
            successCallback, failCallback, req);
    }

    /**
	 * 客户保证金账户资金查询
     * 
     * 
     * @param successCallback 成功回调的方法
     * @param failCallback 失败回调的方法
     * @param req 请求参数
     */
    @JavascriptInterface
    public void queryMarginAccountUSDAmount(String successCallback,
            String failCallback, String req) {
        postToRemote(true, "/queryMarginAccUSDAmt.action",
            successCallback, failCallback, req);
    }
    
    /**
	 * 查询重大公告
     * 
     * 
     * @param successCallback 成功回调的方法
     * @param failCallback 失败回调的方法
     * @param req 请求参数
     */
    @JavascriptInterface
    public void queryMajorAnnouncement(String successCallback,
            String failCallback, String req) {
        postToRemote(true, "/queryMajorAnnouncement.action",
            successCallback, failCallback, req);
    }
    
    /**
	 * 兑换申请
     * 
     * 
     * @param successCallback 成功回调的方法
     * @param failCallback 失败回调的方法
     * @param req 请求参数
     */
    @JavascriptInterface
    public void doExChange(String successCallback,
            String failCallback, String req) {
        postToRemote(true, "/doExChange.action",
            successCallback, failCallback, req);
    }
    
    /**
	 * 分户申请
     * 
     * 
     * @param successCallback 成功回调的方法
     * @param failCallback 失败回调的方法
     * @param req 请求参数
     */
    @JavascriptInterface
    public void doMarginAccountSeprate(String successCallback,
            String failCallback, String req) {
        postToRemote(true, "/doMarginAccountSeprate.action",
            successCallback, failCallback, req);
    }
    
    /**
	 * 保证金账户划转
     * 
     * 
     * @param successCallback 成功回调的方法
     * @param failCallback 失败回调的方法
     * @param req 请求参数
     */
    @JavascriptInterface
    public void doMarginAccountTransfer(String successCallback,
            String failCallback, String req) {
        postToRemote(true, "/doMarginAccountTransfer.action",
            successCallback, failCallback, req);
    }
    
    /**
	 * 分户查询
     * 
     * 
     * @param successCallback 成功回调的方法
     * @param failCallback 失败回调的方法
     * @param req 请求参数
     */
    @JavascriptInterface
    public void querySignCustAccountList(String successCallback,
            String failCallback, String req) {
        postToRemote(true, "/querySignCustAccountList.action",
            successCallback, failCallback, req);
    }

	/**
	 * 合约协议查询
      * @param successCallback
      * @param failCallback
      * @param req
      */
    @JavascriptInterface
    public void queryIntrumentProtocolFile(String successCallback,
            String failCallback, String req) {
        postToRemote(true, "/queryIntrumentProtocolFile.action",
            successCallback, failCallback, req);
    }
    
	/**
	 * 合约参数查询
      * @param successCallback
      * @param failCallback
      * @param req
      */
    @JavascriptInterface
    public void queryIntrumentParamList(String successCallback,
            String failCallback, String req) {
        postToRemote(true, "/queryIntrumentParamList.action",
            successCallback, failCallback, req);
    }

	/**
	 *  保证金产品对查询
      * @param successCallback
      * @param failCallback
      * @param req
      */
    @JavascriptInterface
    public void queryMarginProduct(String successCallback,
            String failCallback, String req) {
        postToRemote(true, "/queryMarginProduct.action",
            successCallback, failCallback, req);
    }

    /**
	 * 保证金交易申请
     * 
     * 
     * @param successCallback 成功回调的方法
     * @param failCallback 失败回调的方法
     * @param req 请求参数
     */
    @JavascriptInterface
    public void doMarginTrade(String successCallback,
            String failCallback, String req) {
        ntoPostToRemote("/doMarginTrade.action",
 req,
            successCallback, failCallback);
    }

    /**
	 * 保证金委托申请
     * 
     * 
     * @param successCallback 成功回调的方法
     * @param failCallback 失败回调的方法
     * @param req 请求参数
     */
    @JavascriptInterface
    public void doMarginOrder(String successCallback,
            String failCallback, String req) {
        postToRemote(true, "/doMarginOrder.action",
            successCallback, failCallback, req);
    }

    /**
	 * 保证金委托查询
     * 
     * 
     * @param successCallback 成功回调的方法
     * @param failCallback 失败回调的方法
     * @param req 请求参数
     */
    @JavascriptInterface
    public void queryMarginOrderLog(String successCallback,
            String failCallback, String req) {
        ntoPostToRemote("/queryMarginOrderLog.action",
 req, successCallback, failCallback);
    }

    /**
	 * 保证金委托撤消
     * 
     * 
     * @param successCallback 成功回调的方法
     * @param failCallback 失败回调的方法
     * @param req 请求参数
     */
    @JavascriptInterface
    public void doCancelMarginOrder(String successCallback,
            String failCallback, String req) {
        postToRemote(true, "/doCancelMarginOrder.action",
            successCallback, failCallback, req);
    }

    /**
	 * 询价接口
     * 
     * 
     * @param successCallback 成功回调的方法
     * @param failCallback 失败回调的方法
     * @param req 请求参数
     */
    @JavascriptInterface
    public void queryMarginPrice(String successCallback,
            String failCallback, String req) {
        ntoPostToRemote("/queryMarginPrice.action",
 req,
            successCallback, failCallback);
    }

    /**
	 * 保证金交易参数接口
     * 
     * 
     * @param successCallback 成功回调的方法
     * @param failCallback 失败回调的方法
     * @param req 请求参数
     */
    @JavascriptInterface
    public void queryMarginParam(String successCallback,
            String failCallback, String req) {
        postToRemote(true, "/queryMarginParam.action",
            successCallback, failCallback, req);
    }

    /**
	 * 保证金交易查询
     * 
     * 
     * @param successCallback 成功回调的方法
     * @param failCallback 失败回调的方法
     * @param req 请求参数
     */
    @JavascriptInterface
    public void queryMarginTradeLog(String successCallback,
            String failCallback, String req) {
        ntoPostToRemote(
 "/queryMarginTradeLog.action", req, successCallback,
            failCallback);
    }

    /**
	 * 保证金持仓查询
     * 
     * 
     * @param successCallback 成功回调的方法
     * @param failCallback 失败回调的方法
     * @param req 请求参数
     */
    @JavascriptInterface
    public void queryCustPosition(String successCallback,
            String failCallback, String req) {
        postToRemote(true, "/queryCustPosition.action",
            successCallback, failCallback, req);
    }

    /**
	 * 保证金隔夜利息查询
     * 
     * 
     * @param successCallback 成功回调的方法
     * @param failCallback 失败回调的方法
     * @param req 请求参数
     */
    @JavascriptInterface
    public void queryOverNightInterest(String successCallback,
            String failCallback, String req) {
        postToRemote(true, "/queryOverNightInterest.action",
            successCallback, failCallback, req);
    }

    /**
	 * 修改委托单
     * 
     * 
     * @param successCallback 成功回调的方法
     * @param failCallback 失败回调的方法
     * @param req 请求参数
     */
    @JavascriptInterface
    public void doUpdateMarginOrder(String successCallback,
            String failCallback, String req) {
        postToRemote(true, "/doUpdateMarginOrder.action",
            successCallback, failCallback, req);
    }

    /**
	 * 保证金持仓价格查询
     * 
     * 
     * @param successCallback 成功回调的方法
     * @param failCallback 失败回调的方法
     * @param req 请求参数
     */
    @JavascriptInterface
    public void queryTradePrice(String successCallback,
            String failCallback, String req) {
        postToRemote(true, "/queryTradePrice.action",
            successCallback, failCallback, req);
    }

    /**
	 * 询价锁定
     * 
     * 
     * @param successCallback 成功回调的方法
     * @param failCallback 失败回调的方法
     * @param req 请求参数
     */
    @JavascriptInterface
    public void doInquiryMarginTrade(String successCallback,
            String failCallback, String req) {
        ntoPostToRemote("/doInquiryMarginTrade.action",
 req,
            successCallback, failCallback);
    }

    /**
	 * 取消询价锁定
     * 
     * 
     * @param successCallback 成功回调的方法
     * @param failCallback 失败回调的方法
     * @param req 请求参数
     */
    @JavascriptInterface
    public void cancelInquiryMarginTrade(String successCallback,
            String failCallback, String req) {
        ntoPostToRemote("/cancelInquiryMarginTrade.action",
 req,
            successCallback, failCallback);
    }

    /**
	 * 询价接口
     * 
     * 
     * @param successCallback 成功回调的方法
     * @param failCallback 失败回调的方法
     * @param req 请求参数
     */
    @JavascriptInterface
    public void queryOptionPrice(String successCallback,
            String failCallback, String req) {
        ntoPostToRemote("/queryOptionPrice.action",
 req,
            successCallback, failCallback);
    }

    /**
	 * 即期汇率接口
     * 
     * 
     * @param successCallback 成功回调的方法
     * @param failCallback 失败回调的方法
     * @param req 请求参数
     */
    @JavascriptInterface
    public void queryOptionSpotPrice(String successCallback,
            String failCallback, String req) {
        postToRemote(true, "/queryOptionSpotPrice.action",
            successCallback, failCallback, req);
    }
    /**
	 * 期权开仓接口
     * 
     * 
     * @param successCallback 成功回调的方法
     * @param failCallback 失败回调的方法
     * @param req 请求参数
     */
    @JavascriptInterface
    public void doOpenOptionTrade(String successCallback,
            String failCallback, String req) {
        postToRemote(true, "/doOpenOptionTrade.action", successCallback,
            failCallback, req);
    }
    /**
	 * 期权平仓接口
     * 
     * 
     * @param successCallback 成功回调的方法
     * @param failCallback 失败回调的方法
     * @param req 请求参数
     */
    @JavascriptInterface
    public void doCloseOptionTrade(String successCallback,
            String failCallback, String req) {
        postToRemote(true, "/doCloseOptionTrade.action", successCallback,
            failCallback, req);
    }
    /**
	 * 期权开仓委托接口
     * 
     * 
     * @param successCallback 成功回调的方法
     * @param failCallback 失败回调的方法
     * @param req 请求参数
     */
    @JavascriptInterface
    public void doOpenOptionOrder(String successCallback,
            String failCallback, String req) {
        postToRemote(true, "/doOpenOptionOrder.action",
            successCallback, failCallback, req);
    }
    /**
	 * 期权委托撤单接口
     * 
     * 
     * @param successCallback 成功回调的方法
     * @param failCallback 失败回调的方法
     * @param req 请求参数
     */
    @JavascriptInterface
    public void doCancelOptionOrder(String successCallback,
            String failCallback, String req) {
        postToRemote(true, "/doCancelOptionOrder.action",
            successCallback, failCallback, req);
    }
    /**
	 * 期权交易流水查询接口
     * 
     * 
     * @param successCallback 成功回调的方法
     * @param failCallback 失败回调的方法
     * @param req 请求参数
     */
    @JavascriptInterface
    public void queryOptionTradeLogList(String successCallback,
            String failCallback, String req) {
        ntoPostToRemote("/queryOptionTradeLogList.action",
 req,
            successCallback, failCallback);
    }
    /**
	 * 期权委托流水查询接口
     * 
     * 
     * @param successCallback 成功回调的方法
     * @param failCallback 失败回调的方法
     * @param req 请求参数
     */
    @JavascriptInterface
    public void queryOptionOrderLogList(String successCallback,
            String failCallback, String req) {
        ntoPostToRemote("/queryOptionOrderLogList.action",
 req,
            successCallback, failCallback);
    }
    /**
	 * 期权历史交易查询接口
     * 
     * 
     * @param successCallback 成功回调的方法
     * @param failCallback 失败回调的方法
     * @param req 请求参数
     */
    @JavascriptInterface
    public void queryOptionPriceHis(String successCallback,
            String failCallback, String req) {
        postToRemote(true, "/queryOptionPriceHis.action",
            successCallback, failCallback, req);
    }
    /**
	 * 期权平仓行权查询接口
     * 
     * 
     * @param successCallback 成功回调的方法
     * @param failCallback 失败回调的方法
     * @param req 请求参数
     */
    @JavascriptInterface
    public void queryOptionExeCondition(String successCallback,
            String failCallback, String req) {
        postToRemote(true, "/queryOptionExeCondition.action",
            successCallback, failCallback, req);
    }
    /**
	 * 客户期权总损益查询接口
     * 
     * 
     * @param successCallback 成功回调的方法
     * @param failCallback 失败回调的方法
     * @param req 请求参数
     */
    @JavascriptInterface
    public void queryCustTotalPl(String successCallback,
            String failCallback, String req) {
        postToRemote(true, "/queryCustTotalPl.action",
            successCallback, failCallback, req);
    }
    /**
	 * 客户持仓损益查询查询接口
     * 
     * 
     * @param successCallback 成功回调的方法
     * @param failCallback 失败回调的方法
     * @param req 请求参数
     */
    @JavascriptInterface
    public void queryCustPL(String successCallback,
            String failCallback, String req) {
        postToRemote(true, "/queryCustPL.action",
            successCallback, failCallback, req);
    }
    /**
	 * 期权分行轧差表查询接口
     * 
     * 
     * @param successCallback 成功回调的方法
     * @param failCallback 失败回调的方法
     * @param req 请求参数
     */
    @JavascriptInterface
    public void queryFxList(String successCallback,
            String failCallback, String req) {
        postToRemote(true, "/queryFxList.action",
            successCallback, failCallback, req);
    }
    /**
	 * 期权反向平仓接口
     * 
     * 
     * @param successCallback 成功回调的方法
     * @param failCallback 失败回调的方法
     * @param req 请求参数
     */
    @JavascriptInterface
    public void doCloseOptionOrder(String successCallback,
            String failCallback, String req) {
        postToRemote(true, "/doCloseOptionOrder.action",
            successCallback, failCallback, req);
    }
    /**
	 * 客户资金流水查询接口
     * 
     * 
     * @param successCallback 成功回调的方法
     * @param failCallback 失败回调的方法
     * @param req 请求参数
     */
    @JavascriptInterface
    public void queryCashFlowList(String successCallback,
            String failCallback, String req) {
        postToRemote(true, "/queryCashFlowList.action",
            successCallback, failCallback, req);
    }
    /**
	 * 询价锁定和自动选择系列T-2询价锁定接口
     * 
     * 
     * @param successCallback 成功回调的方法
     * @param failCallback 失败回调的方法
     * @param req 请求参数
     */
    @JavascriptInterface
    public void doInquiryOptionTrade(String successCallback,
            String failCallback, String req) {
        postToRemote(true, "/doInquiryOptionTrade.action",
            successCallback, failCallback, req);
    }
    /**
	 * 更新期权委托单接口
     * 
     * 
     * @param successCallback 成功回调的方法
     * @param failCallback 失败回调的方法
     * @param req 请求参数
     */
    @JavascriptInterface
    public void doUpdateOptionOrder(String successCallback,
            String failCallback, String req) {
        postToRemote(true, "/doUpdateOptionOrder.action",
            successCallback, failCallback, req);
    }
    /**
	 * 取消T-2询价并删除本地询价数据接口
     * 
     * 
     * @param successCallback 成功回调的方法
     * @param failCallback 失败回调的方法
     * @param req 请求参数
     */
    @JavascriptInterface
    public void doCancelOptionTradeEvent(String successCallback,
            String failCallback, String req) {
        ntoPostToRemote("/doCancelOptionTradeEvent.action",
 req,
            successCallback, failCallback);
    }

    /**
     * 登出操作，通知原生控制登出
     */
    @JavascriptInterface
    public void logout() {
        webView.post(new Runnable() {
            public void run() {
                Context context = webView.getContext();
                context.startActivity(new Intent(context, LoadingActivity.class));
            }
        });
    }

    @JavascriptInterface
    public void alertQuit() {
        webView.post(new Runnable() {
            public void run() {
                Utils.alertQuit((Activity) webView.getContext(), R.string.logout_question, R.string.logout_question_desc);
            }
        });
    }

    private void postToRemote(boolean async, String url, String successCallback,
            String failCallback, String req) {
        req = req == null || req.trim().length() == 0 ? "{}" : req;
        CommTarget target = new CommTarget(webView, url, successCallback,
            failCallback, req);
        if (async) {
            THREAD_POOL.submit(target);
        } else {
            target.run();
        }
    }

    private void ntoPostToRemote(String url, String req,
            String successCallback, String failCallback) {
        req = req == null || req.trim().length() == 0 ? "{}" : req;
        CommTarget target = new CommTarget(webView, url, successCallback,
            failCallback, req);
        target.ntoRun();
    }

    @JavascriptInterface
    public void post(String url, String req, String callback, String type) {
        ajax(url, "POST", req, type, callback, callback, "true");
    }

    @JavascriptInterface
    public void get(String url, String req, String callback, String type) {
        ajax(url, "GET", req, type, callback, callback, "true");
    }

    @JavascriptInterface
    public String ajax(String url, String method, String req, String dataType,
            String errorCallback, String successCallback, String async) {
        boolean _async = Boolean.parseBoolean(async);
        String result = null;
        if (_async) {
            postToRemote(url, method, dataType, successCallback, errorCallback,
                req);
        } else {
            result = syncCall(url, req, dataType);
        }
        return result;
    }

    private void postToRemote(String url, String method, String dataType,
            String successCallback, String errorCallback, String req) {
        req = req == null || req.trim().length() == 0 ? "{}" : req;
        CommTargetAjax target = new CommTargetAjax(webView, url, method,
            dataType, successCallback, errorCallback, req, false);
        THREAD_POOL.submit(target);
    }

    private String syncCall(String url, String req, String dataType) {
        String result = null;
        try {
            result = HttpClientHelper.redirectPost(url, req, false);
        } catch (Exception e) {
            LogWrapper.w(e.getMessage(), e);
            HttpDataType type = HttpDataType.valueOf(dataType);
            switch (type) {
            case html:
                result = webView.getContext().getString(R.string.ajax_error)
                    + ":" + e.getMessage();
                break;
            case text:
                result = webView.getContext().getString(R.string.ajax_error)
                    + ":" + e.getMessage();
                break;
            case json:
                JSONObject json = new JSONObject();
                try {
                    json.put("errMsg",
                        webView.getContext().getString(R.string.ajax_error)
                            + ":" + e.getMessage());
                    result = json.toString();
                } catch (JSONException jsonEx) {
                    result = json.toString();
                }
                break;
            case script:
                result = ";";
                break;
            }
        }
        return result;
    }

    // forex news

    @JavascriptInterface
    public void getJSONRateRange(String code, int type, int limit,
            String callback) {
        CommTargetAjax target = new CommTargetAjax(webView,
            URLConstants.getInfoFinalURL(code, type, limit), "GET", "json",
            callback, ";", "{}", true);
        THREAD_POOL.submit(target);
    }

    @JavascriptInterface
    public void getJSONRateRangeByTime(String code, int type, int limit,
            String startRange, String endRange, String callback) {
        CommTargetAjax target = new CommTargetAjax(webView,
            URLConstants.getInfoFinalDateURL(code, type, limit,
                Long.parseLong(startRange), Long.parseLong(endRange)), "GET",
            "json", callback, ";", "{}", true);
        THREAD_POOL.submit(target);
    }

    @JavascriptInterface
    public void getChannelList(String callback) {
        CommTargetAjax target = new CommTargetAjax(webView,
            URLConstants.getNewsFinalURL("/client/phone/getChannelList.do"),
            "POST", "json", callback, ";", "{}", true);
        target.run();
    }

    @JavascriptInterface
    public String getNewsTitleData(String req) {
        CommTargetAjax target = new CommTargetAjax(webView,
            URLConstants.getNewsFinalURL("/client/phone/getNewsTitleData.do"),
            "POST", "json", null, null, req, true);
         String result = target.syncCall();
         LogWrapper.i("getNewsTitleData req:<"+req+"> return:<"+result+">");
         return result;
    }

    @JavascriptInterface
    public String getEconomicData(String req) {
        CommTargetAjax target = new CommTargetAjax(webView,
            URLConstants.getNewsFinalURL("/client/phone/getEconomicData.do"),
            "POST", "json", null, null, req, true);
        String result = target.syncCall();
        LogWrapper.i("getEconomicData req:<"+req+"> return:<"+result+">");
        return result;
    }

    @JavascriptInterface
    public String getEncryptText(String callback) {
        return "";
    }

    private void execJSCallback(String callback, String message) {
        String script = "javascript:" + callback + "(\"" + message + "\")";
        webView.loadUrl(script);
    }

    @JavascriptInterface
    public String getVersion() {
        return "1.2";
    }

    @JavascriptInterface
    public boolean isVirtual() {
        return Constants.isVirtual();
    }

    @JavascriptInterface
    public String getAppContext() {
        return Constants.getAppContext();
    }

    /**
     * 修改登录密码
     */
    @JavascriptInterface
    public void modifyPassword() {
        if (webView != null && webView.getContext() instanceof WebContentActivity) {
            WebContentActivity.isInnerJump = true;
            WebContentActivity activity = (WebContentActivity) webView.getContext();
            activity.startModifyPassword();
        }
    }
}
