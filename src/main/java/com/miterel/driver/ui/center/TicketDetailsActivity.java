/*
 * Shows one ticket-check objection by reusing all of WindeyDetailsActivity's screen and button
 * rules, changing only the layout, the extras read and the loader keys.
 */
package com.miterel.driver.ui.center;

import com.miterel.driver.R;
import com.miterel.driver.mylib.util.UIHelper;

/**
 * 验票异议详情：与运达异议详情相同，按验票异议的接口读写。
 * Opened by TicketItemFragment with tstc_ind, objection_id and payment; any action returns RESULT_OK.
 */
public class TicketDetailsActivity extends WindeyDetailsActivity {

	{
		// Instance initializers run after the parent's field initializers, so these keys replace
		// the inspection ones before onCreate, and handleUiData then matches the detail reply
		// against this find.
		find = "FIND_TICKET_OBJECTION_DETAIL";
		cancel = "CANCEL_TICKET_OBJECTION";
		agree = "AGREE_TICKET_OBJECTION";
		refuseKey = "REFUSE_TICKET_OBJECTION";
		rediscuss = "RE_DISCUSS_TICKET_OBJECTION";
		save = "SAVE_TICKET_OBJECTION";
	}

	@Override
	protected int layout() {
		return R.layout.activity_ticketdetails;
	}

	@Override
	protected void initdata() {
		tstc_ind = getIntent().getStringExtra("tstc_ind");
		objectionId = getIntent().getStringExtra("objection_id");
		load();
	}

	@Override
	protected void load() {
		UIHelper.showLoadingDialog(mContext);
		// The argument order differs from the parent: objection id first, then tstc_ind, with no
		// contract id.
		mApplication.sendRequest(this, find, objectionId, tstc_ind);
	}
}
