/*
 * Shows the driver's task list in two modes, current and history, fetching it from a server query
 * eight rows per page. Every load goes through initRequestTask, which posts the filter in taskBean
 * together with the page offset and type. Its callback stores the parsed TaskUtil and posts
 * message 0 to rebuild the list or message 1 to append a page, chosen by refreshOrLoadMore.
 * Callers must set refreshOrLoadMore and start before calling initRequestTask, because the
 * callback and the handler read both. Tab clicks, pull-to-refresh, load-more and results from the
 * detail, search and login screens each reset or advance these fields and then query again.
 */
package com.miterel.driver.ui.index;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.cyveno.common.OkHttpException;
import com.cyveno.common.okhttp.CommonOkHttpClient;
import com.cyveno.common.okhttp.CommonRequest;
import com.cyveno.common.okhttp.DisposeDataHandle;
import com.cyveno.common.okhttp.DisposeDataListener;
import com.cyveno.common.okhttp.RequestParams;
import com.cyveno.common.utils.ProjectLog;
import com.cyveno.common.utils.UIHelper;
import com.cyveno.common.view.XListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.miterel.driver.R;
import com.miterel.driver.application.BaseApplication;
import com.miterel.driver.application.Constants;
import com.miterel.driver.entity.TaskBean;
import com.miterel.driver.entity.TaskUtil;
import com.miterel.driver.ui.DriverBaseFragment;
import com.miterel.driver.ui.LoginActivity;
import com.miterel.driver.ui.index.adapter.IndexAdapter;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class IndexFragment extends DriverBaseFragment implements XListView.IXListViewListener{
    public static final String TAG = "IndexFragment";

    @ViewInject(R.id.rg)
    private RadioGroup rg;
    @ViewInject(R.id.lay_title)
    private RelativeLayout lay_title; // 标题
    @ViewInject(R.id.lv_task)
    private XListView lv_task; // 列表
    @ViewInject(R.id.rbt_now)
    private RadioButton rbt_now; // 当前任务
    @ViewInject(R.id.rbt_old)
    private RadioButton rbt_old; // 历史任务

    /**
     * Rows currently shown; a refresh replaces this list and load-more extends it, and the item
     * click listener indexes into it.
     */
    private List<TaskBean> taskBeans = null;
    private IndexAdapter adapter = null; // 适配器
    private TaskUtil taskUtil = null;
    /**
     * Zero-based page index, not a row offset; the request sends start*limit.
     */
    private int start = 0;
    /**
     * Page size; with start 2 the request asks for rows from offset 16.
     */
    private int limit = 8;

    /**
     * Request codes for startActivityForResult; onActivityResult matches on them to reload the
     * list.
     */
    public int INDEXTAIL = 11; // 详情
    public int SEARCH = 12; // 搜索
    private TaskBean taskBean = null;
    /**
     * Sent as the query's type parameter, and also used to pick the title mode and the empty-list
     * message.
     */
    private String type = "current"; // current 当前 history 历史

    /**
     * Runs on the thread that created the fragment, so the network callback passes list updates
     * here by message number instead of touching views itself.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler(){
        @SuppressWarnings("deprecation")
		public void handleMessage(Message msg) {
            switch (msg.what)
            {
                // Refresh: builds a new adapter over the rows just fetched.
                case 0:
                    taskBeans = new ArrayList<TaskBean>(); // 任务列表
                    taskBeans = taskUtil.resultlist;
                    ProjectLog.e("==taskBeans===" + taskBeans.size());
                    adapter = new IndexAdapter(mContext, taskBeans);
                    lv_task.setAdapter(adapter);
                    lv_task.stopRefresh();
                    // More pages remain only when rows_count exceeds the rows loaded so far; with
                    // rows_count 20, start 0 gives 20 > 8 and the footer stays, while start 2
                    // gives 20 > 24, which is false, so the footer is removed.
                    if(taskUtil != null && taskUtil.rows_count > (start+1)*limit)
                    {
                    }else {
                        lv_task.removeFooterView();
                    }
                    // Any tip already present is removed first, so the tip added next carries the
                    // message for the current type rather than a stale one.
                    if(taskBeans.size() == 0)
                    {
                        FrameLayout frameLayout = (FrameLayout)mView.findViewById(R.id.framelayout);
                        View view = frameLayout.findViewById(R.id.tips_iv);
                        if (view != null) {
                            UIHelper.remoview(frameLayout);
                        }
                        view = frameLayout.findViewById(R.id.tips_iv);
                        if(view == null)
                        {
                            ProjectLog.e("===type=="+type);
                            if("current".equals(type))
                            {
                            	UIHelper.addview(mContext, frameLayout, "抱歉，您没有待起运派车单");
                            }
                            else {
                            	UIHelper.addview(mContext, frameLayout, "抱歉，您没有历史任务");
                            }
                        }
                    }
                    else {
                        FrameLayout frameLayout = (FrameLayout)mView.findViewById(R.id.framelayout);
                        View view = frameLayout.findViewById(R.id.tips_iv);
                        if (view != null) {
                            UIHelper.remoview(frameLayout);
                        }
                    }
                    // Registered again on every refresh, so the listener reads the current
                    // taskBeans.
                    lv_task.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        	Bundle bundle = new Bundle();
                        	// The clicked position is one ahead of the list index, so position 3
                        	// opens taskBeans.get(2); that row's id and status go to the detail
                        	// screen.
                        	bundle.putString("dvr_id", taskBeans.get(position - 1).dvr_id);
                        	bundle.putString("status", taskBeans.get(position - 1).status);
                            startActivityForResult(new Intent(mContext, IndexDetailActivity.class).putExtras(bundle),
                                    INDEXTAIL);
                        }
                    });
                    break;
                case 1: // 加载更多
                    // Appends the next page to the same list the adapter holds, so
                    // notifyDataSetChanged shows it without building a new adapter.
                    taskBeans.addAll(taskUtil.resultlist);
                    adapter.notifyDataSetChanged();
                    lv_task.stopLoadMore();
                    lv_task.removeFooterView();
                    break;
            }
        }
    };

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mView = inflater.inflate(R.layout.fragment_index, null);
		ViewUtils.inject(this, mView);
		return super.onCreateView(inflater, container, savedInstanceState);
	}
	
	@Override
	protected void initView() {
		// Title mode 3 is used for current tasks and 1 for history, matching the tab handlers
		// below.
		if("current".equals(type)){
			initTitileNew("我的任务", 3);
		}
		else {
			initTitileNew("我的任务", 1);
		}
		taskBean = new TaskBean();
        lv_task.setXListViewListener(this);
        init(); // 初始化
	}

    /**
     * 初始化请求列表
     * */
    private void init()
    {
        UIHelper.showLoadingDialog(mContext);
        ProjectLog.e("===refresh===");
        // Marks the coming response as a full refresh, so the handler receives message 0.
        refreshOrLoadMore = 0;
        initRequestTask();
    }



    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 1001 is the request code used to open the login screen after a session error; a
        // successful login reloads the first page.
        if(requestCode == 1001 && resultCode == Activity.RESULT_OK){ // 返回
            start = 0;
            UIHelper.showLoadingDialog(mContext);
            refreshOrLoadMore = 0;
            initRequestTask();
        }
        if(requestCode == INDEXTAIL && resultCode == Activity.RESULT_OK){
            start = 0;
            UIHelper.showLoadingDialog(mContext);
            refreshOrLoadMore = 0;
            initRequestTask();
        }
        if(requestCode == SEARCH && resultCode == Activity.RESULT_OK){
            start = 0;
        	// Search returns the edited filter bean, which replaces the current one, so every
        	// later request, paging included, uses it.
        	taskBean = (TaskBean)data.getSerializableExtra("taskBean");
        	UIHelper.showLoadingDialog(mContext);
            refreshOrLoadMore = 0;
            initRequestTask();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 请求
     * */
    private void initRequestTask()
    {
        RequestParams params = new RequestParams();
        // Converts the page index to a row offset, e.g. start 1 with limit 8 sends "8".
        params.put("start", ""+start*limit);
        params.put("limit", ""+limit);
        params.put("sort", "create_date"); // 下单时间排序
        params.put("dir", "desc"); //desc、asc
        params.put("type", type); //类型：历史history 当前current
        // Filter values come from taskBean; a fresh TaskBean sends whatever its default fields
        // hold.
        params.put("client_name", taskBean.client_name); //客户名称
        params.put("goods_name", taskBean.goods_name); //货品名称
        params.put("province_st", taskBean.province_st); //起：省
        params.put("city_st", taskBean.city_st); //起：市
        params.put("county_st", taskBean.county_st); //起：县区
        params.put("province_re", taskBean.province_re); //到：省
        params.put("city_re", taskBean.city_re); //到：市
        params.put("county_re", taskBean.county_re); //到：县区
        params.put("dvr_no", taskBean.dvr_no); //派车单号
        params.put("logis_name", taskBean.source); //调度公司
        // The driver id and the session id both come from the login response kept on the
        // application object.
        params.put("n4", mApplication.driverLoginReceive.driver.id); //司机id
        CommonOkHttpClient.post(CommonRequest.createPostJsonRequest(Constants.DRIVER_URL+"queryTask?sessionid="
                +mApplication.driverLoginReceive.sessionid,params),
                new DisposeDataHandle(new DisposeDataListener(){

                    @Override
                    public void onSuccess(Object responseObject) {
                        UIHelper.closeLoadingDialog();
                        taskUtil = (TaskUtil) responseObject;
                        // Chooses replace or append according to the mode the caller set before
                        // issuing the request.
                        if(refreshOrLoadMore == 0)
                        {
                            handler.sendEmptyMessage(0);
                        }
                        else if(refreshOrLoadMore == 1){
                            handler.sendEmptyMessage(1);
                        }

                    }

                    @Override
                    public void onFailure(Object reasonObject) {
                        UIHelper.closeLoadingDialog();
                        if(refreshOrLoadMore == 0)
                        {
                            lv_task.stopRefresh();
                        }
                        else if(refreshOrLoadMore == 1)
                        {
                            // Undoes the increment made in onLoadMore, so the next load-more
                            // retries the same page.
                            start--;
                            lv_task.stopLoadMore();
                            lv_task.removeFooterView();
                        }
                        OkHttpException okHttpException = (OkHttpException)reasonObject;
                        UIHelper.ToastMessage(mContext, okHttpException.getEmsg());
                        if(!StringUtils.isEmpty(okHttpException.getEmsg())){
                            // Either the listed code or the login-timeout text sends the driver to
                            // the login screen with request code 1001, so onActivityResult reloads
                            // the list after login.
                            if("MLL-0000000003".equals(okHttpException.getEmsg()) || okHttpException.getEmsg().contains("未登录或者登录超时")){
                                startActivityForResult(new Intent(mContext, LoginActivity.class),1001);
                                mApplication.FIST_LOGINING = false;
                            }
                        }

                    }
                }, TaskUtil.class));
    }

    @OnClick({R.id.rbt_now,R.id.rbt_old,R.id.search})
    public void Onclick(View view)
    {
        switch (view.getId())
        {
            case R.id.rbt_now:
                // Acts only when the tab actually changes; switching clears the search filter and
                // returns to the first page.
                if(!"current".equals(type)){
                    initTitileNew("我的任务", 3);
                    ProjectLog.e("===当前任务==");
                    type = "current";
                    start = 0;
                    taskBean = new TaskBean();
                    UIHelper.showLoadingDialog(mContext);
                    refreshOrLoadMore = 0;
                    initRequestTask();
                }
                break;
            case R.id.rbt_old:
                if(!"history".equals(type)){
                    initTitileNew("我的任务", 1);
                    ProjectLog.e("===历史任务==");
                    type = "history";
                    start = 0;
                    taskBean = new TaskBean();
                    UIHelper.showLoadingDialog(mContext);
                    refreshOrLoadMore = 0;
                    initRequestTask();
                }
                break;
            // Passes the current filter to the search screen so its fields start pre-filled.
            case R.id.search:
            	Bundle bundle = new Bundle();
            	bundle.putSerializable("taskBean", taskBean);
                startActivityForResult(new Intent(mContext, SearchActivity.class).putExtras(bundle), SEARCH);
                break;
        } 
    }

    /**
     * 刷新
     * */
    @Override
    public void onRefresh() {
        // Pull-to-refresh reloads page 0 with the existing filter and shows no loading dialog.
        refreshOrLoadMore = 0;
        start = 0;
        initRequestTask();
    }

    /**
     * 加载更多
     * */
    @Override
    public void onLoadMore() {
       // Same remaining-rows test as the handler uses; start advances only when another page
       // exists.
       if(taskUtil != null && taskUtil.rows_count > (start+1)*limit)
        {
            lv_task.addFooterView();
            refreshOrLoadMore = 1;
            start++;
            initRequestTask();
        }
        else {
           lv_task.stopLoadMore();
            lv_task.removeFooterView();
       }
    }
}
