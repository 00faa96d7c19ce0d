/*
 * Claims a driver's pending electronic invoices through the MDPLocationCollectionManager SDK, one
 * enterprise at a time, for a client that binds the service and calls sureTicket. For each entry
 * of invoiceConfiglist, it registers the driver's ID card with that entry's credentials, downloads
 * the invoices and confirms them one after another. Each callback starts the next step, so the
 * whole chain runs through asynchronous callbacks, with the shared counters priseSize and
 * ticketSize marking the current enterprise and invoice. When the list is empty or used up, it
 * looks up the newest in-transit task. If that task's detail says an invoice is needed, it
 * registers once more with the task's enterprise credentials.
 */
package com.miterel.driver.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.alct.mdp.MDPLocationCollectionManager;
import com.alct.mdp.callback.OnDownloadResultListener;
import com.alct.mdp.callback.OnResultListener;
import com.alct.mdp.model.Identity;
import com.alct.mdp.response.GetInvoicesResponse;
import com.cyveno.common.entity.DriverLoginReceive;
import com.cyveno.common.okhttp.CommonOkHttpClient;
import com.cyveno.common.okhttp.CommonRequest;
import com.cyveno.common.okhttp.DisposeDataHandle;
import com.cyveno.common.okhttp.DisposeDataListener;
import com.cyveno.common.okhttp.RequestParams;
import com.miterel.driver.application.BaseApplication;
import com.miterel.driver.application.Constants;
import com.miterel.driver.entity.IndexTail;
import com.miterel.driver.entity.TaskBean;
import com.miterel.driver.entity.TaskUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 电子发票
 */

public class TickrtService extends Service {

    private DriverLoginReceive driverLoginReceive=null;
    private String type="intransit";
    private List<TaskBean> taskBeans = null;
    private TaskUtil taskUtil = null;
    private int start = 0;
    private int limit = 8;
    private TaskBean taskBean = new TaskBean();
    /**
     * These four fields are filled from the task detail in initTranDetail and read by the
     * no-argument hsregesit.
     */
    private String enterpriseCode;//企业唯一标示
    private String enterpriseIdentity;//平台认证标示
    private String enterpriseKey;//平台认证秘钥
    private String isNeedInvoice;//是否需要电子发票1需要，2不需要
    /**
     * Index into invoiceConfiglist of the enterprise being processed. Callbacks advance it with a
     * prefix ++ and pass the new value to hsregesit.
     */
    private int priseSize;//平台个数
    /**
     * Index of the invoice being confirmed within the current download; getTickets resets it to 0
     * for each enterprise.
     */
    private int ticketSize;//发票数
    private IndexTail indexTail=null;


    @Override
    public void onCreate() {
        super.onCreate();

    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Each new binding restarts the enterprise walk at index 0.
        priseSize=0;
        return new MyBinder();
    }

    public class MyBinder extends Binder{

        /**
         * Hands the client the service instance itself, so it can call sureTicket directly.
         */
        public TickrtService getService(){
            return  TickrtService.this;
        }
    }

    /**
     * 确认领票
     */

    public void  sureTicket(){
        // Starts the chain at enterprise 0. The call returns at once, and the rest runs in SDK and
        // HTTP callbacks.
        driverLoginReceive=BaseApplication.driverLoginReceive;
        priseSize=0;
        hsregesit(priseSize);

    }

    /**
     *获取token
     */

    private void hsregesit(final int priseSize){
        // The parameter shadows the field: the index read below is the argument, while the
        // callbacks advance the field. The two stay equal because every caller passes the field's
        // value.
        driverLoginReceive=BaseApplication.driverLoginReceive;
        String idCard=driverLoginReceive.driver.idCard;
        if (driverLoginReceive.invoiceConfiglist==null||driverLoginReceive.invoiceConfiglist.size()==0){
           //多企业之间切换
            initTransport();
        }else {
            // Reaching the list size ends the walk. With two entries, indices 0 and 1 are tried,
            // and index 2 goes on to the task lookup.
            if (priseSize==driverLoginReceive.invoiceConfiglist.size()){
                //多企业之间切换
                initTransport();
            }else {
                Identity identitys = new Identity();
                identitys.setEnterpriseCode(driverLoginReceive.invoiceConfiglist.get(priseSize).enterprise_code);
                identitys.setAppIdentity(driverLoginReceive.invoiceConfiglist.get(priseSize).login_key);
                identitys.setAppKey(driverLoginReceive.invoiceConfiglist.get(priseSize).login_secret);
                // The driver is identified to the SDK by the ID card from the current login.
                identitys.setDriverIdentity(idCard);
                // A failed registration moves on to the next enterprise.
                MDPLocationCollectionManager.register(getApplicationContext(), identitys, new OnResultListener(){
                    @Override
                    public void onSuccess() {
                        //调取领票接口
                        getTickets();
                    }
                    @Override
                    public void onFailure(String errorCode, String errorMessage) {
                        hsregesit(++TickrtService.this.priseSize);
                    }
                });
            }
        }
    }

    /**
     * 获取查询领票接
     */

    private void getTickets(){
        ticketSize=0;
        //获取车队端所有未领取发票不做存库 驾驶员标示
        MDPLocationCollectionManager.getInvoices(getApplicationContext(),20,1,new OnDownloadResultListener() {
            @Override
            public void onSuccess(Object o) {
                final GetInvoicesResponse getInvoicesResponse= (GetInvoicesResponse) o;
                if (getInvoicesResponse.getDriverInvoices() == null || getInvoicesResponse.getDriverInvoices().size() == 0) {
                    //如果为空切换下一个企业重新调取授权
                    hsregesit(++priseSize);
                } else {
                    getSureTicket(getInvoicesResponse,ticketSize);
                }
            }
            @Override
            public void onFailure(String s, String s1) {
                hsregesit(++priseSize);
            }
        });
    }

    /**
     * 确认领票
     */

    private void getSureTicket(final GetInvoicesResponse getInvoicesResponse,final int ticketSize){
        // Invoices are confirmed one at a time, each only after the previous one's callback. With
        // three invoices, indices 0, 1 and 2 are confirmed; at 2 the test 2 < 2 fails and the walk
        // moves to the next enterprise. A failed confirmation advances the same way, so it does
        // not halt the remaining invoices.
        MDPLocationCollectionManager.confirmInvoice(getApplicationContext(),getInvoicesResponse.getDriverInvoices().get(ticketSize).getDriverInvoiceCode(),new OnResultListener() {
            @Override
            public void onSuccess() {
                if (TickrtService.this.ticketSize<getInvoicesResponse.getDriverInvoices().size()-1){
                    getSureTicket(getInvoicesResponse,++TickrtService.this.ticketSize);
                }else {
                    //发票已全部确认，切换下一个企业重新调取授权
                    hsregesit(++priseSize);
                }

            }
            @Override
            public void onFailure(String s, String s1) {
                if (TickrtService.this.ticketSize<getInvoicesResponse.getDriverInvoices().size()-1){
                    getSureTicket(getInvoicesResponse,++TickrtService.this.ticketSize);
                }else {
                    //发票已全部确认，切换下一个企业重新调取授权
                    hsregesit(++priseSize);
                }
            }
        });
    }

    /**
     * 任务查查询
     */

    private void initTransport(){
        // This is the same task query as in GpsBackService, but with type intransit. An empty
        // result or a failure ends the chain without any further call.
        RequestParams requestParams = new RequestParams();
        requestParams.put("start",  ""+start*limit);
        requestParams.put("limit", ""+limit);
        requestParams.put("sort", "create_date");
        requestParams.put("dir", "desc");
        requestParams.put("type",type);
        requestParams.put("client_name",taskBean.client_name);
        requestParams.put("goods_name",taskBean.goods_name);
        requestParams.put("province_st",taskBean.province_st);
        requestParams.put("city_st",taskBean.city_st);
        requestParams.put("county_st",taskBean.county_st);
        requestParams.put("province_re",taskBean.province_re);
        requestParams.put("city_re",taskBean.city_re);
        requestParams.put("county_re",taskBean.county_re);
        requestParams.put("dvr_no",taskBean.dvr_no);
        requestParams.put("logis_name",taskBean.source);
        requestParams.put("n4", BaseApplication.driverLoginReceive.driver.id);
        CommonOkHttpClient.post(CommonRequest.createPostJsonRequest(Constants.DRIVER_URL + "queryTask?sessionid=" + BaseApplication.driverLoginReceive.sessionid, requestParams),
                new DisposeDataHandle(new DisposeDataListener() {
                    @Override
                    public void onSuccess(Object responseObj) {
                        taskUtil = (TaskUtil)responseObj;
                        taskBeans = new ArrayList<>();
                        taskBeans = taskUtil.resultlist;
                        if (taskBeans.size() != 0) {
                            // Row 0 is the newest task, because the query sorts by create_date
                            // descending.
                            initTranDetail(taskBeans.get(0).dvr_id);
                        }
                    }

                    @Override
                    public void onFailure(Object reasonObj) {

                    }
                }, TaskUtil.class));
    }

    /**
     * 查询详情
     */

    private void initTranDetail(String dvr_Id){

        // The request body is empty; the task id travels in the URL path.
        RequestParams requestParams = new RequestParams();
        CommonOkHttpClient.post(CommonRequest.createPostJsonRequest(Constants.DRIVER_URL + "gettaskinfo/" + dvr_Id + "?sessionid=" + BaseApplication.driverLoginReceive.sessionid, requestParams),
                new DisposeDataHandle(new DisposeDataListener() {
                    @Override
                    public void onSuccess(Object responseObj) {
                        indexTail = (IndexTail)responseObj;
                        enterpriseCode= indexTail.enterpriseCode;
                        enterpriseIdentity= indexTail.enterpriseIdentity;
                        enterpriseKey= indexTail.enterpriseKey;
                        //是否需要电子发票
                        isNeedInvoice=indexTail.isNeedInvoice;
                        //企业授权注册
                        if ("1".equals(isNeedInvoice)){
                            hsregesit();
                        }

                    }

                    @Override
                    public void onFailure(Object reasonObj) {

                    }
                }, IndexTail.class));

    }

    /**
     * Uses the credentials stored by initTranDetail rather than an invoiceConfiglist entry,
     * together with the ID card from the current login.
     */
    private void hsregesit(){
        String idCard=BaseApplication.driverLoginReceive.driver.idCard;
        final Identity identity = new Identity();
        identity.setEnterpriseCode(enterpriseCode);
        identity.setAppIdentity(enterpriseIdentity);
        identity.setAppKey(enterpriseKey);
        identity.setDriverIdentity(idCard);
        MDPLocationCollectionManager.register(getApplicationContext(), identity, getOnResultListener());
    }

    /**
     * 开票-注册注册返回参数
     */

    private OnResultListener getOnResultListener() {
        // Both callbacks are empty, so the outcome of this last registration is ignored and the
        // chain ends here.
        return new OnResultListener() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onFailure(String s, String s1) {

            }
        };
    }
}
