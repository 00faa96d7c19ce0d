/*
 * Shows a small dialog for entering up to three weights (plan, start and end) for a trucking
 * record and hands them back through a callback. The constructor inflates the layout, init looks
 * up the views, and then initView hides rows according to the isedit and status codes. A tap on
 * the confirm view runs checks that match the rows left visible. The dialog closes and reports the
 * three field texts only when those checks pass and a TruckingEditSure has been registered.
 * Cancel, or a touch outside the dialog, just dismisses it.
 */
package com.miterel.driver.ui.center.trucking;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.miterel.driver.R;
import com.miterel.driver.mylib.util.UIHelper;

public class Trucking_Edit_Dialog extends Dialog {

	/**
	 * Each EditText sits inside the matching LinearLayout row, so hiding a row hides its field.
	 * Hidden fields are still read and passed to the callback.
	 */
	private EditText trucking_start_weight, trucking_end_weight,
			trucking_plan_weight;

	private LinearLayout trucking_start_linear, trucking_end_linear,
			trucking_plan_linear;

	/**
	 * Must be non-null, because equals is called on it in both initView and the confirm handler.
	 */
	private String status;

	private View mView;

	private TextView dialog_trucking_title;

	/**
	 * "1" selects the edit branch in initView and in the confirm handler. Any other value uses the
	 * non-edit branch, and a null value throws.
	 */
	private String isedit;

	private TextView sure;

	private TextView canle;

	private LayoutInflater inflater;

	private TruckingEditSure editSure;

	/**
	 * Upper bound for the plan weight, kept as a numeric string. When it is empty, no bound is
	 * checked.
	 */
	private String weight_max;
	/**
	 * Gets the raw texts of all three fields in the order plan, start, end. Texts from rows that
	 * were hidden and not checked may be empty.
	 */
	public interface TruckingEditSure {
		public void setEditSure(String plan_weight, String start_weight,String end_weight);
	}

	public Trucking_Edit_Dialog(Context context, String status, String isedit,String weight_max) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mView = inflater.inflate(R.layout.dialog_trucking_edit, null);
		setContentView(mView);
		setCanceledOnTouchOutside(true);
		this.status = status;
		this.isedit = isedit;
		this.weight_max=weight_max;
		// init has to run before initView, because initView uses the row views that init looks up.
		// Both depend on setContentView having attached mView first.
		init();
		initView(status, isedit);
	}

	/**
	 * With isedit "1", status "1" or "3" leaves only the plan row, "9" only the start row, and
	 * "12" the start and end rows. Without edit, "3" leaves only the start row and "9" only the
	 * end row. Every other combination keeps all rows and the layout's own title.
	 */
	private void initView(String status, String isedit) {

		if (isedit.equals("1")) {
			if (status.equals("1") || status.equals("3")) {
				trucking_start_linear.setVisibility(View.GONE);
				trucking_end_linear.setVisibility(View.GONE);
			} else if (status.equals("9")) {
				trucking_plan_linear.setVisibility(View.GONE);
				trucking_end_linear.setVisibility(View.GONE);
			} else if (status.equals("12")) {
				trucking_plan_linear.setVisibility(View.GONE);
			}
		} else {

			if (status.equals("3")) {
				dialog_trucking_title.setText("起运");
				trucking_plan_linear.setVisibility(View.GONE);
				trucking_end_linear.setVisibility(View.GONE);
			} else if (status.equals("9")) {
				dialog_trucking_title.setText("运输完成");
				trucking_plan_linear.setVisibility(View.GONE);
				trucking_start_linear.setVisibility(View.GONE);
			}

		}

	}

	/**
	 * Finds each row and field in mView and connects cancel and confirm to the shared listener.
	 */
	private void init() {
		dialog_trucking_title = (TextView) mView
				.findViewById(R.id.dialog_trucking_title);

		trucking_plan_linear = (LinearLayout) mView
				.findViewById(R.id.trucking_plan_linear);
		trucking_plan_weight = (EditText) mView
				.findViewById(R.id.trucking_plan_weight);

		trucking_start_linear = (LinearLayout) mView
				.findViewById(R.id.trucking_start_linear);
		trucking_start_weight = (EditText) mView
				.findViewById(R.id.trucking_start_weight);

		trucking_end_linear = (LinearLayout) mView
				.findViewById(R.id.trucking_end_linear);
		trucking_end_weight = (EditText) mView
				.findViewById(R.id.trucking_end_weight);

		canle = (TextView) mView.findViewById(R.id.trcuking_dialog_canle);
		sure = (TextView) mView.findViewById(R.id.trucking_dialog_sure);

		canle.setOnClickListener(listener);
		sure.setOnClickListener(listener);

		UIHelper.setEditMaxPrice(trucking_plan_weight, 3, 999999999.999);
		UIHelper.setEditMaxPrice(trucking_start_weight, 3, 999999999.999);
		UIHelper.setEditMaxPrice(trucking_end_weight, 3, 999999999.999);
	}

	/**
	 * As a field initializer, this is assigned before the constructor body runs, so it is already
	 * non-null when init attaches it.
	 */
	private View.OnClickListener listener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.trcuking_dialog_canle:
				dismiss();
				break;
			case R.id.trucking_dialog_sure:

				// Each check below shows a toast and returns early, which leaves the dialog open
				// for another try.
				if (isedit.equals("1")) {

					if (status.equals("1") || status.equals("3")) {

						try {
							// isEmpty short-circuits, so parseDouble runs only on non-empty text.
							// "0" or "0.0" parse to 0 and are rejected, and text such as "."
							// throws into the catch, which shows the same message.
							if (TextUtils.isEmpty(trucking_plan_weight.getText().toString())
									|| Double.parseDouble(trucking_plan_weight.getText().toString()) == 0) {
								UIHelper.ToastMessage(getContext(), "计划量不能为空或0");
								return;
							}
							else
							{
								// The plan is compared only when weight_max is non-empty. For
								// example, plan "12.5" against "10" is rejected, while "10"
								// against "10" passes. A weight_max that cannot be parsed throws
								// into the catch below.
								if(!TextUtils.isEmpty(weight_max))
								{
									if(!TextUtils.isEmpty(trucking_plan_weight.getText()
										.toString())&&
										(Double.parseDouble(trucking_plan_weight.getText().toString())>Double.parseDouble(weight_max))
										)
									{
										UIHelper.ToastMessage(getContext(), "计划量超出待运量");
										return;
									}
								}

							}
						} catch (Exception e) {
							UIHelper.ToastMessage(getContext(), "计划量不能为空或0");
							return;
						}
					} else if (status.equals("9")) {
						try {
							if (TextUtils.isEmpty(trucking_start_weight.getText().toString())
									|| Double.parseDouble(trucking_start_weight.getText().toString()) == 0) {
								UIHelper.ToastMessage(getContext(), "起运量不能为空或0");
								return;
							}
						} catch (Exception e) {
							UIHelper.ToastMessage(getContext(), "起运量不能为空或0");
							return;
						}

					} else if (status.equals("12")) {
						try {
							if (TextUtils.isEmpty(trucking_start_weight.getText().toString())
									|| Double.parseDouble(trucking_start_weight.getText().toString()) == 0) {
								UIHelper.ToastMessage(getContext(), "起运量不能为空或0");
								return;
							}
						} catch (Exception e) {
							UIHelper.ToastMessage(getContext(), "起运量不能为空或0");
							return;
						}

						// The start value is checked first, so only one message appears per tap.
						try {
							if (TextUtils.isEmpty(trucking_end_weight.getText().toString())
									|| Double.parseDouble(trucking_end_weight.getText().toString()) == 0) {
								UIHelper.ToastMessage(getContext(), "运达量不能为空或0");
								return;
							}
						} catch (Exception e) {
							UIHelper.ToastMessage(getContext(), "运达量不能为空或0");
							return;
						}

					}
				} else {

					// Non-edit statuses other than "3" and "9" skip every check.
					if (status.equals("3")) {
						try {
							if (TextUtils.isEmpty(trucking_start_weight.getText().toString())
									|| Double.parseDouble(trucking_start_weight.getText().toString()) == 0) {
								UIHelper.ToastMessage(getContext(), "起运量不能为空或0");
								return;
							}
						} catch (Exception e) {
							UIHelper.ToastMessage(getContext(), "起运量不能为空或0");
							return;
						}
					} else if (status.equals("9")) {
						try {
							if (TextUtils.isEmpty(trucking_end_weight.getText().toString())
									|| Double.parseDouble(trucking_end_weight.getText().toString()) == 0) {
								UIHelper.ToastMessage(getContext(), "运达量不能为空或0");
								return;
							}
						} catch (Exception e) {
							UIHelper.ToastMessage(getContext(), "运达量不能为空或0");
							return;
						}

					}
				}

				// Without a registered callback, a valid tap neither dismisses the dialog nor
				// reports anything.
				if (editSure != null) {
					dismiss();
					editSure.setEditSure(trucking_plan_weight.getText()
							.toString(),
							trucking_start_weight.getText().toString(),
							trucking_end_weight.getText().toString());
				}

				break;
			}
		}
	};

	/**
	 * Must be set before the user confirms, or the entered values are never delivered.
	 */
	public void setTruckingEditSure(TruckingEditSure editSure) {
		this.editSure = editSure;
	}

}
