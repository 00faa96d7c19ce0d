/*
 * Runs one server request off the UI thread, chosen by a string key passed as the first execute
 * argument, and hands the outcome to either an AsyncDataActivity or a BaseFragment. doInBackground
 * compares the key against a long chain of string checks, calls the matching DAQByHttp method with
 * the remaining arguments cast to the types that method takes, and stores the returned object in
 * loadDataObject; any exception is caught, its message kept in error_desc, and the result becomes
 * "ERROR". onPostExecute closes the loading dialog, then sends success to handleUiData and failure
 * to handleError, showing a toast and, for certain error prefixes while the application's
 * USER_LOGINING flag is set, clearing that flag and opening LoginActivity. The key
 * FOR_ECOMMERCE_MORE_VERSION1 is the one case not passed to handleUiData: its Update result is
 * compared with the installed version to decide whether to show a forced update dialog.
 */
package com.miterel.driver.bussiness;

import android.content.Intent;
import android.os.AsyncTask;

import com.miterel.driver.application.BaseApplication;
import com.miterel.driver.entity.Input;
import com.miterel.driver.mylib.entity.Update;
import com.miterel.driver.mylib.util.TRTSLog;
import com.miterel.driver.mylib.util.UIHelper;
import com.miterel.driver.mylib.util.UpdateManager;
import com.miterel.driver.ui.AsyncDataActivity;
import com.miterel.driver.ui.BaseFragment;
import com.miterel.driver.ui.LoginActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * Params are a key plus its arguments as Object, progress is Integer but nothing here publishes
 * progress, and the String result is only ever "SUCCESS" or "ERROR", which onPostExecute uses to
 * pick its branch. As an AsyncTask, each instance can be executed once, so every field below
 * describes a single request.
 */
public class AsyncDataLoaderUtils extends AsyncTask<Object, Integer, String> {
    /**
     * Starts as an empty string, not null, so if the key matches no branch, doInBackground still
     * returns "SUCCESS" and the receiver gets "" as data; for example execute("NO_SUCH_KEY") ends
     * in handleUiData("NO_SUCH_KEY", "").
     */
    private Object loadDataObject = "";
    /**
     * Exactly one of activity and fragment is set, by whichever constructor ran; onPostExecute
     * tests activity first and treats the fragment as the fallback receiver.
     */
    private AsyncDataActivity activity;
    private BaseFragment fragment;
    /**
     * Every network call in doInBackground goes through this object, so the task does no parsing
     * or HTTP work of its own.
     */
    private DAQByHttp daqByHttp;
    /**
     * Cast from the host's Application; it holds the USER_LOGINING flag that the error path reads
     * and clears.
     */
    private BaseApplication mApplication;
    /**
     * Never null: the catch block substitutes "" for a null exception message, which lets
     * onPostExecute call startsWith on it without a null check.
     */
    private String error_desc = "";//当有异常的时候
    /**
     * Written in doInBackground and read again in onPostExecute to choose the update check and to
     * tell the receiver which request finished.
     */
    private String dataType = "";//声明那个接口
    /**
     * Request code passed to startActivityForResult for LoginActivity; 0x263 is 611 in decimal,
     * and the host's onActivityResult sees that value.
     */
    private int LOGINREQUEST = 0x263;
    /**
     * Installed version string, filled in onPostExecute just before initRequestViison compares it
     * with the server's version.
     */
    private String vision = "";
    /**
     * Set from loadDataObject by initRequestViison; version, apk_url, update_content and
     * isforced_updating below are copies of its fields.
     */
    private Update update = null;
    private String version = "";
    private String apk_url = "";
    private String update_content = "";
    private String isforced_updating = "";
    private String m_client_no = "";
    /**
     * Starts at 0 and is set to 1 once the forced update dialog has been shown; while it is 1,
     * initRequestViison returns before comparing versions. Being an instance field, it only covers
     * this one task.
     */
    int visions = 0;

    //构造函数
    public AsyncDataLoaderUtils(AsyncDataActivity activity, DAQByHttp daqByHttp) {
        // Activity path: fragment stays null, so results go to activity.handleUiData or
        // activity.handleError.
        this.activity = activity;
        this.daqByHttp = daqByHttp;
        this.mApplication = (BaseApplication) activity.getApplication();
    }

    /**
     * Fragment path: the fragment must already be attached, since getActivity() is dereferenced
     * here to reach the Application; activity stays null, so onPostExecute uses the fragment
     * branches.
     */
    public AsyncDataLoaderUtils(BaseFragment fragment, DAQByHttp daqByHttp) {
        this.fragment = fragment;
        this.daqByHttp = daqByHttp;
        this.mApplication = (BaseApplication) fragment.getActivity().getApplication();
    }

    //在这里做一些网络耗时操作
    @Override
    protected String doInBackground(Object... params) {
        try {
            // params[0] must be a String key. If params is empty or its first item is not a
            // String, the resulting exception is caught below and the task ends as "ERROR" with
            // that exception's message in error_desc.
            dataType = (String) params[0];
            // The checks are separate ifs, not else-if, so every comparison runs even after a
            // match, and a later branch with the same key would overwrite loadDataObject. equals
            // is case-sensitive, so "queryDeal" and "QUERY_DEAL" reach different methods.
            if ("FOR_ECOMMERCE_MORE_VERSION".equals(dataType)) {
                // This key and FOR_ECOMMERCE_MORE_VERSION1 below make the same getVision call;
                // they differ only in onPostExecute, where this one goes to handleUiData.
                loadDataObject = daqByHttp.getVision((String) params[1]);
            }
            if ("FOR_ECOMMERCE_MORE_VERSION1".equals(dataType)) {
                // The result is later cast to Update in initRequestViison rather than being passed
                // to the activity.
                loadDataObject = daqByHttp.getVision((String) params[1]);
            }
            if ("FOR_ECOMMERCE_SENDCODE".equals(dataType)) {
                // Two string arguments follow the key, so the caller passes three values in total;
                // fewer throw ArrayIndexOutOfBoundsException, which becomes "ERROR".
                loadDataObject = daqByHttp.getphYan((String) params[1], (String) params[2]);
            }
            if ("FOR_ECOMMERCE_BASE_CREDITLEVER".equals(dataType)) {
                loadDataObject = daqByHttp.getXinyu((String) params[1], (String) params[2]);
            }
            if ("FOR_ECOMMERCE_MOBILE_GOODSCLASS".equals(dataType)) {
                loadDataObject = daqByHttp.getpin();
            }
            if ("FOR_ECOMMERCE_LOGIN".equals(dataType)) {
                // Login takes three strings after the key; its result reaches handleUiData like
                // every other key except the version-check one.
                loadDataObject = daqByHttp.login((String) params[1], (String) params[2], (String) params[3]);
            }
            if ("FOR_ECOMMERCE_BASE_INTETOTAL".equals(dataType)) {
                loadDataObject = daqByHttp.inte((String) params[1], (String) params[2]);
            }
            if ("FOR_ECOMMERCE_MEMBER_ACCOUNT_INFO".equals(dataType)) {
                loadDataObject = daqByHttp.getPeopleAccout();
            }
            if ("FORETEADE_MOBILE_DIRECTMEMBER".equals(dataType)) {
                loadDataObject = daqByHttp.getOrientVip();
            }
            if ("FOR_ECOMMERCE_MEMBER_ACCOUNT_CERT".equals(dataType)) {
                loadDataObject = daqByHttp.getTrue();
            }
            if ("FOR_ECOMMERCE_SERVICECENTER_ACCOUT".equals(dataType)) {
                loadDataObject = daqByHttp.getAccout();
            }
            if ("FOR_ECOMMERCE_LOGINOUT".equals(dataType)) {
                loadDataObject = daqByHttp.getEdixt();
            }
            if ("FOR_ECOMMERCE_MONEY_ACCOUNT_INFO".equals(dataType)) {
                // The last two arguments arrive as strings and are parsed with Integer.valueOf; a
                // value such as "abc" throws NumberFormatException, caught below, so error_desc
                // becomes that exception's message and the result is "ERROR".
                loadDataObject = daqByHttp.getMoneyDetail((String) params[1], (String) params[2], Integer.valueOf((String) params[3]), Integer.valueOf((String) params[4]));
            }
            if ("FOR_ECOMMERCE_PASSWORD".equals(dataType)) {
                // Five string arguments, so the caller supplies six values including the key.
                loadDataObject = daqByHttp.fixPassword((String) params[1], (String) params[2], (String) params[3], (String) params[4], (String) params[5]);
            }
            if ("FOR_ECOMMERCE_HOMEPAGE_PROCITY".equals(dataType)) {
                loadDataObject = daqByHttp.getProCity();
            }
            if ("FOR_ECOMMERCE_BASE_INNER_LETTERLIST".equals(dataType)) {
                // Takes one string followed by two numeric strings, parsed with Integer.valueOf as
                // in the money-detail branch above.
                loadDataObject = daqByHttp.getMessage((String) params[1], Integer.valueOf((String) params[2]), Integer.valueOf((String) params[3]));
            }
            if ("FOR_ECOMMERCE_BASE_INNER_LETTERDEL".equals(dataType)) {
                loadDataObject = daqByHttp.getMessageDete((String) params[1]);
            }
            if ("FOR_ECOMMERCE_BASE_INNER_LETTERDETAIL".equals(dataType)) {
                loadDataObject = daqByHttp.getMee((String) params[1]);
            }
            if ("FOR_ECOMMERCE_BASE_INNER_LETTER_UPDATESTATUS".equals(dataType)) {
                loadDataObject = daqByHttp.getMessageDetail((String) params[1]);
            }
            if ("FOR_ECOMMERCE_BASE_ADDRESSADD".equals(dataType)) {
                // Ten string arguments, params[1] through params[10]: the caller must pass eleven
                // values in total, or the index error turns the call into "ERROR".
                loadDataObject = daqByHttp.getNewsite((String) params[1], (String) params[2], (String) params[3], (String) params[4], (String) params[5], (String) params[6], (String) params[7], (String) params[8], (String) params[9], (String) params[10]);
            }
            if ("FOR_ECOMMERCE_BASE_INVENTORY".equals(dataType)) {
                // Same ten-string shape as the address-add branch above.
                loadDataObject = daqByHttp.getSave((String) params[1], (String) params[2], (String) params[3], (String) params[4], (String) params[5], (String) params[6], (String) params[7], (String) params[8], (String) params[9], (String) params[10]);
            }
            if ("FOR_ECOMMERCE_BASE_INVENTORYDETAIL".equals(dataType)) {
                loadDataObject = daqByHttp.getSavedetail((String) params[1]);
            }
            if ("FOR_ECOMMERCE_BASE_WAREHOUSE_RECEPIT".equals(dataType)) {
                // Same ten-string shape again; the argument order is fixed by the DAQByHttp method
                // called here.
                loadDataObject = daqByHttp.getCang((String) params[1], (String) params[2], (String) params[3], (String) params[4], (String) params[5], (String) params[6], (String) params[7], (String) params[8], (String) params[9], (String) params[10]);
            }
            if ("FOR_ECOMMERCE_BASE_WAREHOUSE_RECEPITDETAIL".equals(dataType)) {
                loadDataObject = daqByHttp.getCangdetail((String) params[1]);
            }
            if ("FOR_ECOMMERCE_BASE_CREDITLIST".equals(dataType)) {
                // Both arguments are numeric strings parsed with Integer.valueOf; for example "1"
                // and "20" become the ints 1 and 20.
                loadDataObject = daqByHttp.getXmoney(Integer.valueOf((String) params[1]), Integer.valueOf((String) params[2]));
            }
            if ("FOR_ECOMMERCE_BASE_CREDITACCOUNT".equals(dataType)) {
                loadDataObject = daqByHttp.getToat();
            }
            if ("FOR_ECOMMERCE_MONEY_INPUT".equals(dataType)) {
                // Unlike most branches, the argument is an Input object passed through as-is, so
                // the caller builds the whole request object before calling execute.
                loadDataObject = daqByHttp.getInput((Input) params[1]);
            }
            if ("FOR_ECOMMERCE_MONEY_OUTPUTLIST".equals(dataType)) {
                // Three string arguments after the key.
                loadDataObject = daqByHttp.geOnputList((String) params[1], (String) params[2], (String) params[3]);
            }
            if ("FOR_ECOMMERCE_MONEY_OUTPUT".equals(dataType)) {
                // Also takes an Input object, like the money-input branch.
                loadDataObject = daqByHttp.getOutput((Input) params[1]);
            }
            if ("FOR_ECOMMERCE_MONEY_OUTPUTEDIT".equals(dataType)) {
                loadDataObject = daqByHttp.getOutputEdit((Input) params[1]);
            }
            if ("FOR_ECOMMERCE_MONEY_OUTPUTDEL".equals(dataType)) {
                loadDataObject = daqByHttp.getOutputDel((String) params[1]);
            }
            if ("FOR_ECOMMERCE_BASE_INTELIST".equals(dataType)) {
                // Both arguments are parsed from strings to Integer before the call.
                loadDataObject = daqByHttp.getInte(Integer.valueOf((String) params[1]), Integer.valueOf((String) params[2]));
            }
            if ("FOR_ECOMMERCE_MORE_CONNECTION".equals(dataType)) {
                loadDataObject = daqByHttp.Linkwe();
            }
            if ("FOR_ECOMMERCE_MORE_ABOUTUS".equals(dataType)) {
                loadDataObject = daqByHttp.About();
            }
            if ("FOR_ECOMMERCE_BASE_ADDRESSLIST".equals(dataType)) {
                loadDataObject = daqByHttp.getAddress((String) params[1]);
            }
            if ("FOR_ECOMMERCE_LOGIN_VTCODE".equals(dataType)) {
                loadDataObject = daqByHttp.getVcode();
            }
            if ("ETRADE_SAFEPAY_VTCODE".equals(dataType)) {
                loadDataObject = daqByHttp.getPaycode();
            }
            if ("FOR_ECOMMERCE_BASE_ADDRESSDEL".equals(dataType)) {
                loadDataObject = daqByHttp.deleteAddress((String) params[1]);
            }
            if ("FOR_ECOMMERCE_BASE_ADDRESSEDIT".equals(dataType)) {
                // Eleven string arguments, params[1] through params[11], so twelve values
                // including the key.
                loadDataObject = daqByHttp.getEditsite((String) params[1], (String) params[2], (String) params[3], (String) params[4], (String) params[5], (String) params[6], (String) params[7], (String) params[8], (String) params[9], (String) params[10], (String) params[11]);
            }

            if ("GET_BUSINESS_COUNTS".equals(dataType)) {
                loadDataObject = daqByHttp.getWarnDigit();
            }
            if ("GET_OBJECTION_TYPE".equals(dataType)) {
                // From here on, several branches take a single Map argument; the cast is
                // unchecked, so any Map implementation is accepted and its contents are not
                // checked here.
                loadDataObject = daqByHttp.getPubDict((String) params[1]);
            }
            if ("QUERY_DISCUSS".equals(dataType)) {
                // The Map is handed directly to DAQByHttp; this class neither copies nor reads it.
                loadDataObject = daqByHttp.getNegotation((Map) params[1]);
            }
            if ("QUERY_DEAL".equals(dataType)) {
                loadDataObject = daqByHttp.getOrder((Map) params[1]);
            }
            if ("queryOrderGoodsWithOutLogin".equals(dataType)) {
                loadDataObject = daqByHttp.getQueryDeal((Map) params[1]);
            }
            if ("findOrderWithOutLogin".equals(dataType)) {
                // Two string arguments; a non-String in either slot throws ClassCastException,
                // which also ends as "ERROR".
                loadDataObject = daqByHttp.getQuerydetail((String) params[1], (String) params[2]);
            }
            if ("QUERY_TSTC_CONTRACT".equals(dataType)) {
                loadDataObject = daqByHttp.getContract((Map) params[1]);
            }
            if ("QUERYDVR".equals(dataType)) {
                loadDataObject = daqByHttp.getTruking((Map) params[1]);
            }
            if ("QUERY_CANCEL_CONTRACT".equals(dataType)) {
                loadDataObject = daqByHttp.getRemovepact((Map) params[1]);
            }
            if ("LOGISTICSQUERY_CANCEL_CONTRACT".equals(dataType)) {
                loadDataObject = daqByHttp.getWindey((Map) params[1]);
            }
            if ("TICKET_OBJECTION_MANAGE".equals(dataType)) {
                loadDataObject = daqByHttp.getTicket((Map) params[1]);
            }
            if ("QUERY_EVALUATION".equals(dataType)) {
                loadDataObject = daqByHttp.getEvaluate((Map) params[1]);
            }
            if ("queryAuctionHall".equals(dataType)) {
                loadDataObject = daqByHttp.getAuction((Map) params[1]);
            }
            if ("getAuctionHallDetail".equals(dataType)) {
                // Two strings after the key.
                loadDataObject = daqByHttp.getAuctionDetail((String) params[1], (String) params[2]);
            }
            if ("chengyun_qt".equals(dataType)) {
                loadDataObject = daqByHttp.getDiscuss((Map) params[1]);
            }
            if ("queryBidBoard".equals(dataType)) {
                loadDataObject = daqByHttp.getQueryBidBoard((Map) params[1]);
            }
            if ("chengyun_ykj".equals(dataType)) {
                loadDataObject = daqByHttp.getChengyun((Map) params[1]);
            }
            if ("bid".equals(dataType)) {
                loadDataObject = daqByHttp.getBid((Map) params[1]);
            }
            if ("GET_DISCUSS_DETAIL".equals(dataType)) {
                loadDataObject = daqByHttp.getNegDetails((String) params[1], (String) params[2]);
            }
            if ("CANCEL_DISCUSS".equals(dataType)) {
                loadDataObject = daqByHttp.getNegCancle((String) params[1], (String) params[2]);
            }
            if ("ACCEPT_DISCUSS".equals(dataType)) {
                loadDataObject = daqByHttp.getNegSure((String) params[1], (String) params[2]);
            }
            if ("REPLY_DISCUSS".equals(dataType)) {
                // Mixed shape: two strings then a Map in params[3], so all three must be in that
                // order and of those types.
                loadDataObject = daqByHttp.getNegreplay((String) params[1], (String) params[2], (Map) params[3]);
            }
            if ("FIND_ORDER".equals(dataType)) {
                loadDataObject = daqByHttp.getConDetails((String) params[1], (String) params[2]);
            }
            if ("YUNSHUWANCHENG".equals(dataType)) {
                loadDataObject = daqByHttp.getTerminationDrv((String) params[1], (String) params[2]);
            }
            if ("YUNSHUWANCHENG_QUEREN".equals(dataType)) {
                loadDataObject = daqByHttp.getTerminationSure((String) params[1], (String) params[2]);
            }
            if ("MAKE_TICKET".equals(dataType)) {
                loadDataObject = daqByHttp.getMakeTicket((Map) params[1]);
            }
            if ("CHECK_TICKET".equals(dataType)) {
                loadDataObject = daqByHttp.getCheckTicket((Map) params[1]);
            }
            if ("TYCONTRACTPAY_DEAL".equals(dataType)) {
                loadDataObject = daqByHttp.getContPay((Map) params[1]);
            }
            if ("ADDDRV".equals(dataType)) {
                loadDataObject = daqByHttp.getAddDrv((Map) params[1]);
            }
            if ("FIND_CANCEL_CONTRACT_DETAIL".equals(dataType)) {
                loadDataObject = daqByHttp.getRemoveDetails((String) params[1], (String) params[2]);
            }
            if ("CONCTRACT_CANCEL_APPLY".equals(dataType)) {
                loadDataObject = daqByHttp.getCanleApply((Map) params[1]);
            }
            if ("FIND_CONTRACT_DETAIL".equals(dataType)) {
                loadDataObject = daqByHttp.getObjectionDetails((String) params[1], (String) params[2]);
            }
            if ("TICKET_OBJECTION_APPLY".equals(dataType)) {
                loadDataObject = daqByHttp.getObjectionApply((Map) params[1]);
            }
            if ("get_csg_way".equals(dataType)) {
                loadDataObject = daqByHttp.getCsgWay();
            }
            if ("fujian".equals(dataType)) {
                loadDataObject = daqByHttp.getFujian((String) params[1]);
            }
            if ("queryOrderTransitWithOutLogin".equals(dataType)) {
                loadDataObject = daqByHttp.getTransit((Map) params[1]);
            }
            if ("showdetailWithOutLogin".equals(dataType)) {
                loadDataObject = daqByHttp.showdetail((Map) params[1]);
            }
            if ("GET_ATTACH".equals(dataType)) {
                loadDataObject = daqByHttp.getFileCode((String) params[1]);
            }
            if ("GET_DEAL_DETAIL".equals(dataType)) {
                loadDataObject = daqByHttp.getOderDetails((String) params[1], (String) params[2]);
            }
            if ("CANCEL_DEAL".equals(dataType)) {
                loadDataObject = daqByHttp.getOrderCancle((String) params[1], (String) params[2]);
            }

            if ("PUB".equals(dataType)) {
                // "PUB" and "PUBS" are distinct keys because equals compares the whole string, so
                // neither matches the other.
                loadDataObject = daqByHttp.getTakerts((Map) params[1]);
            }
            if ("get_settlement_basis".equals(dataType)) {
                loadDataObject = daqByHttp.getsettlementbasis();
            }
            if ("PUBS".equals(dataType)) {
                loadDataObject = daqByHttp.getTaPerts((Map) params[1]);
            }
            if ("tuoyun".equals(dataType)) {
                loadDataObject = daqByHttp.getTuotun((Map) params[1]);
            }
            if ("GETSTATUSCOUNT".equals(dataType)) {
                loadDataObject = daqByHttp.getConcount((Map) params[1]);
            }
            if ("GET_PAY_DETAIL".equals(dataType)) {
                loadDataObject = daqByHttp.getPayDetails((String) params[1], (String) params[2]);
            }

            if ("CANLEAPPLEDETAILS".equals(dataType)) {
                loadDataObject = daqByHttp.getCnaleApplyContract((String) params[1], (String) params[2]);
            }
            if ("SHOW_CONTRACT_PAY_DATA".equals(dataType)) {
                loadDataObject = daqByHttp.getContractPayDetails((String) params[1]);
            }
            if ("SHOWPAYINFO".equals(dataType)) {
                loadDataObject = daqByHttp.getDrvPayDetails((Map) params[1]);
            }
            if ("PAY".equals(dataType)) {
                loadDataObject = daqByHttp.getPay((Map) params[1]);
            }

            if ("TRUKSHOWDETAIL".equals(dataType)) {
                loadDataObject = daqByHttp.getTrukDetails((Map) params[1]);
            }
            if ("DVR_MNG_EDIT".equals(dataType)) {
                loadDataObject = daqByHttp.getEditDetails((Map) params[1]);
            }
            if ("GET_DRIVERS".equals(dataType)) {
                loadDataObject = daqByHttp.getCarDetails((String) params[1]);
            }
            if ("BIND_CAR".equals(dataType)) {
                loadDataObject = daqByHttp.bindCar((String) params[1], (String) params[2]);
            }
            if ("UNBIND_CAR".equals(dataType)) {
                loadDataObject = daqByHttp.unbindCar((String) params[1], (String) params[2]);
            }

            if ("DVR_MNG_CANCEL".equals(dataType)) {
                loadDataObject = daqByHttp.getDvrCancle((Map) params[1]);
            }
            if ("PAY_OR_COMFIRM".equals(dataType)) {
                loadDataObject = daqByHttp.getTruckPay((Map) params[1]);
            }
            if ("SUBMITOBJ".equals(dataType)) {
                loadDataObject = daqByHttp.getTruckPresent((Map) params[1]);
            }
            if ("CANCEL_CONTRACT_DETAIL".equals(dataType)) {
                loadDataObject = daqByHttp.getRemoveCancle((String) params[1], (String) params[2]);
            }
            if ("CANCEL_CONCTRACT_REFUSE".equals(dataType)) {
                loadDataObject = daqByHttp.getRemoveRefuse((String) params[1], (String) params[2]);
            }
            if ("CANCEL_CONCTRACT_AGREE".equals(dataType)) {
                loadDataObject = daqByHttp.getRemoveSure((String) params[1], (String) params[2]);
            }
            if ("FIND_INSPECTION_OBJECTION_DETAIL".equals(dataType)) {
                loadDataObject = daqByHttp.getWindeyDetails((String) params[1], (String) params[2], (String) params[3]);
            }
            if ("CANCEL_INSPECTION_OBJECTION_BY_STR".equals(dataType)) {
                loadDataObject = daqByHttp.getWindeyCancle((String) params[1], (String) params[2]);
            }
            if ("SAVE_INSPECTION_OBJECTION".equals(dataType)) {
                loadDataObject = daqByHttp.getWindeySave((Map) params[1]);
            }
            if ("RE_DISCUSS_INSPECTION_OBJECTION".equals(dataType)) {
                loadDataObject = daqByHttp.getWindeyRediscuss((Map) params[1]);
            }
            if ("REFUSE_INSPECTION_OBJECTION".equals(dataType)) {
                loadDataObject = daqByHttp.getWindeyRefuse((String) params[1], (String) params[2]);
            }
            if ("AGREE_INSPECTION_OBJECTION".equals(dataType)) {
                loadDataObject = daqByHttp.getWindeyAgree((String) params[1], (String) params[2]);
            }
            if ("CANCEL_TICKET_OBJECTION".equals(dataType)) {
                loadDataObject = daqByHttp.getTicketCancle((String) params[1], (String) params[2]);
            }
            if ("REFUSE_TICKET_OBJECTION".equals(dataType)) {
                loadDataObject = daqByHttp.getTicketRefuse((String) params[1], (String) params[2]);
            }
            if ("AGREE_TICKET_OBJECTION".equals(dataType)) {
                loadDataObject = daqByHttp.getTicketAgree((String) params[1], (String) params[2]);
            }
            if ("SAVE_TICKET_OBJECTION".equals(dataType)) {
                loadDataObject = daqByHttp.getTicketSave((Map) params[1]);
            }
            if ("RE_DISCUSS_TICKET_OBJECTION".equals(dataType)) {
                loadDataObject = daqByHttp.getTicketRediscuss((Map) params[1]);
            }
            if ("FIND_EVALUATION_DETAIL".equals(dataType)) {
                loadDataObject = daqByHttp.getEvaluteDetails((String) params[1], (String) params[2]);
            }
            if ("FIND_TICKET_OBJECTION_DETAIL".equals(dataType)) {
                loadDataObject = daqByHttp.getTicketDetails((String) params[1], (String) params[2]);
            }
            if ("EVALUATION_OPER".equals(dataType)) {
                loadDataObject = daqByHttp.getOperEvalute((Map) params[1]);
            }
            if ("EDIT_EVALUATION".equals(dataType)) {
                loadDataObject = daqByHttp.getEditEvalute((Map) params[1]);
            }
            if ("saveOrders".equals(dataType)) {
                // Takes a Map followed by a String.
                loadDataObject = daqByHttp.getPushlish((Map) params[1], (String) params[2]);
            }
            if ("submitandpay".equals(dataType)) {
                loadDataObject = daqByHttp.getSubmit((Map) params[1]);
            }
            if ("queryDeal".equals(dataType)) {
                loadDataObject = daqByHttp.getQueryDealLogin((Map) params[1]);
            }
            if ("findOrder".equals(dataType)) {
                loadDataObject = daqByHttp.findOrderdetail((String) params[1]);
            }
            if ("submitOrderS".equals(dataType)) {
                loadDataObject = daqByHttp.getsubmitOrderS((String) params[1]);
            }
            if ("cancelOrderS".equals(dataType)) {
                loadDataObject = daqByHttp.getCancelOrderS((String) params[1]);
            }
            if ("delOrderS".equals(dataType)) {
                loadDataObject = daqByHttp.getDelOrderS((String) params[1]);
            }
            if ("stopOrderS".equals(dataType)) {
                loadDataObject = daqByHttp.getStopOrderS((String) params[1]);
            }
            if ("regainOrderS".equals(dataType)) {
                // Two string arguments.
                loadDataObject = daqByHttp.getRegainOrderS((String) params[1], (String) params[2]);
            }
            if ("saveOrderTransit".equals(dataType)) {
                loadDataObject = daqByHttp.putSaveOrderTransit((Map) params[1]);
            }
            if ("queryAuction".equals(dataType)) {
                loadDataObject = daqByHttp.getQueryAuction((Map) params[1]);
            }
            if ("getAuctionDetail".equals(dataType)) {
                // One string argument, unlike the two-string getAuctionHallDetail branch above,
                // which uses a separate key.
                loadDataObject = daqByHttp.getAuctionDetailLog((String) params[1]);
            }
            if ("queryOrderTransit".equals(dataType)) {
                loadDataObject = daqByHttp.getQueryOrderTransit((Map) params[1]);
            }
            if ("showdetail".equals(dataType)) {
                loadDataObject = daqByHttp.getShowdetail((Map) params[1]);
            }
            if ("queryBidss".equals(dataType)) {
                loadDataObject = daqByHttp.getQueryBid((Map) params[1]);
            }
            if ("queryBid".equals(dataType)) {
                loadDataObject = daqByHttp.getQueryBidQq((Map) params[1]);
            }
            if ("selectForDeal".equals(dataType)) {
                loadDataObject = daqByHttp.getSelectForDeal((String) params[1], (String) params[2]);
            }
            if ("cancel".equals(dataType)) {
                loadDataObject = daqByHttp.getCancelss((String) params[1], (String) params[2]);
            }
            if ("delete".equals(dataType)) {
                loadDataObject = daqByHttp.getDeletess((String) params[1], (String) params[2]);
            }
            if ("stop".equals(dataType)) {
                loadDataObject = daqByHttp.getStopss((String) params[1], (String) params[2]);
            }
            if ("regain".equals(dataType)) {
                loadDataObject = daqByHttp.getRegainss((String) params[1], (String) params[2]);
            }
            if ("submit".equals(dataType)) {
                // "submit" matches only that exact string, so "submitandpay" and "submitOrderS" go
                // to their own branches.
                loadDataObject = daqByHttp.getsubmit((String) params[1], (String) params[2]);
            }
            if ("queryBidHis".equals(dataType)) {
                loadDataObject = daqByHttp.getQueryBidHis((Map) params[1]);
            }
            if ("Mcancel".equals(dataType)) {
                loadDataObject = daqByHttp.getMCancelss((String) params[1]);
            }
            if ("Mdel".equals(dataType)) {
                loadDataObject = daqByHttp.getMDeletess((String) params[1]);
            }
            if ("queryGoodsDelivery".equals(dataType)) {
                loadDataObject = daqByHttp.getDelivery((Map) params[1]);
            }
            if ("queryfundinfo".equals(dataType)) {
                loadDataObject = daqByHttp.getundinfo((Map) params[1]);
            }
            if ("queryLadingAddr".equals(dataType)) {
                loadDataObject = daqByHttp.getYunAddress((Map) params[1]);
            }
            if ("editAddr".equals(dataType)) {
                loadDataObject = daqByHttp.getYunEditAddress((Map) params[1]);
            }
            if ("defaultAddr".equals(dataType)) {
                loadDataObject = daqByHttp.getYunDefaAddress((Map) params[1]);
            }
            if ("deleteAddr".equals(dataType)) {
                loadDataObject = daqByHttp.getYunDeletAddress((Map) params[1]);
            }
            if ("saveAddr".equals(dataType)) {
                loadDataObject = daqByHttp.getYunSaveAddress((Map) params[1]);
            }
            if ("get_vehicles".equals(dataType)) {
                // No arguments beyond the key, so anything after params[0] is ignored.
                loadDataObject = daqByHttp.getChe();
            }
            if ("TRUCKING_TAIL_AFTER".equals(dataType)) {
                loadDataObject = daqByHttp.getTailAfter((String) params[1]);
            }
            if ("ADDNODEDRV".equals(dataType)) {
                // These branches cast to HashMap, not Map: another Map implementation such as a
                // TreeMap would throw ClassCastException here and end as "ERROR", even though the
                // Map-typed branches above would accept it.
                loadDataObject = daqByHttp.getAddNodedrv((HashMap) params[1]);
            }
            if ("QUERYSETTLEMENT".equals(dataType)) {
                loadDataObject = daqByHttp.getSettlementManager((HashMap) params[1]);
            }
            if ("SETTLEMENTDETAILS".equals(dataType)) {
                loadDataObject = daqByHttp.getSettlementDetails((String) params[1], (String) params[2]);
            }
            if ("CHECKPAY".equals(dataType)) {
                loadDataObject = daqByHttp.getCheckPay((String) params[1]);
            }
            if ("SETTLEMENTPAYDETAIL".equals(dataType)) {
                loadDataObject = daqByHttp.getSettlementPayDetails((String) params[1]);
            }
            if ("SETTLEMENTPAY".equals(dataType)) {
                // HashMap argument, with the same cast requirement as the branches above.
                loadDataObject = daqByHttp.getSettlementPay((HashMap) params[1]);
            }
            if ("QUERYSETTLEMENTBILL".equals(dataType)) {
                loadDataObject = daqByHttp.getQuerySettlementBill((String) params[1]);
            }
            if ("ADDINVOICE".equals(dataType)) {
                loadDataObject = daqByHttp.getAddInvoice((HashMap) params[1]);

            }
            if ("QUERYCAR".equals(dataType)) {
                loadDataObject = daqByHttp.getVehicleManage((HashMap) params[1]);

            }
            if ("QUERYCARDETAILS".equals(dataType)) {
                loadDataObject = daqByHttp.getVehicleDetails((String) params[1]);

            }
            if ("OCRXSZINFO".equals(dataType)) {
                loadDataObject = daqByHttp.getXszInfo((String) params[1]);

            }
            if ("OCRSFZINFO".equals(dataType)) {
                // Two string arguments.
                loadDataObject = daqByHttp.getSfzInfo((String) params[1], (String) params[2]);

            }
            if ("OCRJSZINFO".equals(dataType)) {
                loadDataObject = daqByHttp.getJszInfo((String) params[1]);

            }
            if ("BINDDERVICE".equals(dataType)) {
                loadDataObject = daqByHttp.geBindDervice((String) params[1]);

            }
            if ("CREATEVEHICLE".equals(dataType)) {
                loadDataObject = daqByHttp.getCreatecehicle((HashMap) params[1]);

            }

            if ("QUERYDERVICE".equals(dataType)) {
                loadDataObject = daqByHttp.getDerviceManage((HashMap) params[1]);

            }
            if ("DERVERDETAILS".equals(dataType)) {
                loadDataObject = daqByHttp.getDriverDetails((String) params[1]);

            }
            if ("BINDVEHICLE".equals(dataType)) {
                // No arguments after the key.
                loadDataObject = daqByHttp.geBindVehicle();

            }
            if ("DRIVERCREATE".equals(dataType)) {
                // Takes a HashMap followed by a String.
                loadDataObject = daqByHttp.getCreatedriver((HashMap) params[1], (String) params[2]);

            }
            if ("FINDINVOICEMESSAGE".equals(dataType)) {
                loadDataObject = daqByHttp.getFindinvoicemessage((String) params[1]);

            }
            if ("SHOWBATCHPAYINFO".equals(dataType)) {
                loadDataObject = daqByHttp.getShowbatchPayinfo((HashMap) params[1]);

            }
            if ("BARTCH_PAYMENT_TRUCKING".equals(dataType)) {
                loadDataObject = daqByHttp.getBatchPayment((HashMap) params[1]);

            }
            if ("RESETPOSSWORD".equals(dataType)) {
                // The final key in the chain; after it, control falls through to the return of
                // "SUCCESS" whether or not any branch matched.
                loadDataObject = daqByHttp.getResetpassword((HashMap) params[1]);

            }

        } catch (Exception e) {
            // The stack trace is printed and the exception goes no further; the task itself never
            // fails, it only reports "ERROR".
            e.printStackTrace();
            // Keeps the message for onPostExecute, which checks its prefix to decide whether to
            // show it as a toast and whether to send the user back to login.
            error_desc = e.getMessage() == null ? "" : e.getMessage();
            // The failing call never finished its assignment, so loadDataObject keeps its earlier
            // value (normally the initial ""), and that is what handleError receives.
            return "ERROR";
        }

        // Reached only when no exception was thrown, including when no branch matched.
        return "SUCCESS";
    }

    @Override
    protected void onCancelled() {
        // When the task is cancelled, AsyncTask calls this instead of onPostExecute, so none of
        // the result dispatch below runs for a cancelled task.
        super.onCancelled();
    }

    @Override
    protected void onPostExecute(String result) {
        // Closed first, before any branch, so the dialog goes away on both success and error.
        UIHelper.closeLoadingDialog();
        if ("SUCCESS".equals(result)) {
            // Activity takes precedence; the fragment is checked only when activity is null.
            if (activity != null) {
                // The version check is handled here, so the activity never gets handleUiData for
                // this key; FOR_ECOMMERCE_MORE_VERSION still reaches it.
                if ("FOR_ECOMMERCE_MORE_VERSION1".equals(dataType)) {
                    if (loadDataObject != null) {
                        // Must be read before initRequestViison, which returns early when this
                        // value is empty.
                        vision = UIHelper.getCurrentVersion(activity);
                        initRequestViison(activity, loadDataObject);
                    }
                } else {
                    activity.handleUiData(dataType, loadDataObject);
                }
            } else if (fragment != null && fragment.isAdded()) {
                fragment.handleUiData(dataType, loadDataObject);
            }
        } else {
            if (activity != null) {
                // Called before any toast or login redirect, so the activity can reset its own
                // state first.
                activity.handleError(dataType, loadDataObject);
                // A message with this prefix gets no raw toast, because the session-expired
                // message below is shown for it instead. Messages starting "0100" or with the
                // not-logged-in text get both the raw toast and, if USER_LOGINING is still true,
                // the session message.
                if (!error_desc.startsWith("MLL-0000000003")) {
                    UIHelper.ToastMessage(activity, error_desc);
                }
                if (error_desc.startsWith("MLL-0000000003") ||
                        error_desc.startsWith("0100") || error_desc.startsWith("未登录或者登录超时")) {
                    // The flag acts as a one-shot: the first failing request flips it to false and
                    // opens the login screen, and later requests failing the same way see false
                    // and open no second login screen.
                    if (mApplication.USER_LOGINING) {
                        mApplication.USER_LOGINING = false;
                        UIHelper.ToastMessage(activity, "登录超时或账号在其他地方登录！");
                        Intent intent = new Intent(activity, LoginActivity.class);
                        // Started for a result with LOGINREQUEST, so the activity's
                        // onActivityResult receives the login outcome.
                        activity.startActivityForResult(intent, LOGINREQUEST);
                    }
                }
            } else {
                // Reaching here means the fragment constructor ran, so fragment is non-null;
                // unlike the success path, handleError is called without an isAdded check.
                fragment.handleError(dataType, loadDataObject);
                // Guards the toasts and the Intent below, which all need a Context from the
                // fragment's activity.
                if (fragment.getActivity() != null) {
                    // In this path even the raw error toast is shown only while USER_LOGINING is
                    // true, unlike the activity path, which shows it regardless of the flag.
                    if (mApplication.USER_LOGINING) {
                        if (!error_desc.startsWith("MLL-0000000003")) {
                            UIHelper.ToastMessage(fragment.getActivity(), error_desc);
                        }
                        if (error_desc.startsWith("MLL-0000000003") ||
                                error_desc.startsWith("0100") || error_desc.startsWith("未登录或者登录超时")) {
                            mApplication.USER_LOGINING = false;
                            UIHelper.ToastMessage(fragment.getActivity(), "登录超时或账号在其他地方登录！");
                            Intent intent = new Intent(fragment.getActivity(), LoginActivity.class);
                            // Started through the fragment, not its activity, so the fragment's
                            // own onActivityResult receives LOGINREQUEST.
                            fragment.startActivityForResult(intent, LOGINREQUEST);
                        }
                    }
                }
            }
        }
    }

    /**
     * Shows the forced update dialog only when the server's version is non-empty, the installed
     * version is non-empty, no dialog has been shown by this task yet, the two strings differ, and
     * isforced_updating is exactly "1". Example: server "2.1", installed "2.0", flag "1" shows the
     * dialog; the same with flag "0" shows nothing, and server "2.0" with installed "2.0" shows
     * nothing. The comparison is plain string inequality, so "2.0" against "2.00" also counts as
     * different.
     */
    private void initRequestViison(AsyncDataActivity activity, Object object) {
        // The object must be an Update, since only FOR_ECOMMERCE_MORE_VERSION1 leads here and that
        // branch stores the result of getVision.
        update = (Update) object;
        version = update.version;
        apk_url = update.apk_url;
        update_content = update.update_content;
        isforced_updating = update.isforced_updating;
        TRTSLog.e("==isforced_updating===" + isforced_updating);
        // An empty server version means there is nothing to compare, so the method stops without
        // showing anything.
        if (version.equals("")) {
            return;
        }
        // Stops when the installed version could not be read.
        if (vision.equals("")) {
            return;
        }
        if (visions == 1) {
            return;
        }
        // Any difference triggers the check below, whether the server's version is newer or older.
        if (!version.equals(vision)) {
            if (update != null) {
                if ("1".equals(update.isforced_updating)) {
                    TRTSLog.e("===isforced_updating==" + update.isforced_updating);
                    // Set before the dialog opens, so a second call on this instance returns at
                    // the visions check above.
                    visions = 1;
                    // UpdateManager receives the whole Update object, so it reads apk_url and
                    // update_content from it directly rather than from the fields copied above.
                    UpdateManager.getUpdateManager(activity).showNoticeDialog(activity, update);
                }
            }
        }
    }


    @Override
    protected void onPreExecute() {

    }

    @Override
    protected void onProgressUpdate(Integer... values) {

    }
}
