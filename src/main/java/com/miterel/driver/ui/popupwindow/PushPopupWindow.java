/*
 * A full-screen filter popup that collects a start place, an end place and three text fields, then
 * reports the chosen place ids to a PopNegScreen callback. Tapping the start or end field opens a
 * ScreenDialog over the application's data list, and its callback fills the matching text and one
 * of two id triples. Confirm sends both triples plus a type flag and closes the popup. Reset
 * clears everything but keeps the popup open. A listener must be set through setOnPopClick before
 * reset or confirm is tapped, since popScreen is called directly.
 */
package com.miterel.driver.ui.popupwindow;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.miterel.driver.R;
import com.miterel.driver.application.BaseApplication;
import com.miterel.driver.mylib.util.UIHelper;
import com.miterel.driver.view.ScreenDialog;
import com.miterel.driver.view.wheelwidget.data.ProvinceModel;

import java.util.List;

public class PushPopupWindow extends PopupWindow {
    private Context mContext;
    private LayoutInflater inflater;
    private View popView;
    private PopNegScreen popScreen;

    public TextView end;

    private ImageView back;
    private TextView reset;
    private TextView sure;
    private RelativeLayout trans;

    /**
     * These fields are public so the caller can read what was typed, because popSure passes only
     * place ids; the typed text only decides the type flag.
     */
    public EditText master;
    public EditText name;
    public EditText number;
    public TextView start;

    /**
     * xDown is the raw X where a touch began, and xMove is the latest raw X during the drag, both
     * in pixels.
     */
    private float xDown;
    private float xMove;
    private final int XSPEED_MIN = 200;
    /**
     * The popup dismisses once a rightward drag passes this many pixels.
     */
    private final int XDISTANCE_MIN = 150;

    private ScreenDialog pop;

    private List<ProvinceModel> mList;

    /**
     * The lowercase-Id triple holds the province, city and county ids picked for the start place.
     */
    private String proId;
    private String cityId;
    private String countyId;


    /**
     * The uppercase-ID triple holds the same three ids for the end place; each triple holds ""
     * when unset.
     */
    private String proID;
    private String cityID;
    private String countyID;

    private BaseApplication mApplication;

    public PushPopupWindow(Context context, BaseApplication app) {
        mContext = context;
        mApplication = app;
        inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The layout is inflated with no parent, so its root layout params are not applied; the
        // window size is set explicitly below.
        popView = inflater.inflate(R.layout.pop_push, null);
        setContentView(popView);
        // init() must run before initClick(), because initClick attaches listeners to the views
        // that init() looks up.
        init();
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setTouchable(true);
        setOutsideTouchable(true);
        // The popup is given a background drawable, even an empty one, so that PopupWindow handles
        // outside touches and dismisses on them.
        setBackgroundDrawable(new BitmapDrawable(context.getResources(), (Bitmap) null));
        setAnimationStyle(R.style.AnimationFade1);
        initClick();
    }

    /**
     * 初始化监听
     */
    private void initClick() {
        // The listener field is already set here, because Java runs field initializers before the
        // constructor body.
        back.setOnClickListener(listener);
        reset.setOnClickListener(listener);
        trans.setOnClickListener(listener);
        sure.setOnClickListener(listener);
        start.setOnClickListener(listener);
        end.setOnClickListener(listener);
        // Every touch on the root view is consumed, so this handler sees the whole drag.
        popView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction();
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        xDown = event.getRawX();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        xMove = event.getRawX();
                        // If the drag moves right, the distance is positive. For example, a drag
                        // from 100 to 260 gives 160, which is over 150, so the popup dismisses. A
                        // drag to the left gives a negative value and never dismisses.
                        int distanceX = (int) (xMove - xDown);
                        if (distanceX > XDISTANCE_MIN) {
                            dismiss();
                        }
                        break;
                    default:
                        break;
                }
                return true;
            }
        });
    }

    private void init() {

        trans = (RelativeLayout) popView.findViewById(R.id.yinying);
        back = (ImageView) popView.findViewById(R.id.pop_back);
        start = (TextView) popView.findViewById(R.id.pop_start);
        end = (TextView) popView.findViewById(R.id.pop_end);
        name = (EditText) popView.findViewById(R.id.pop_name);
        number = (EditText) popView.findViewById(R.id.pop_number1);
        reset = (TextView) popView.findViewById(R.id.tv_reset);
        sure = (TextView) popView.findViewById(R.id.tv_sure);
        master = (EditText) popView.findViewById(R.id.master);
        // Each of the three edit fields is passed to UIHelper.setEditMaxLengh with 50.
        UIHelper.setEditMaxLengh(name, 50);
        UIHelper.setEditMaxLengh(number, 50);
        UIHelper.setEditMaxLengh(master, 50);
    }

    public void setOnPopClick(PopNegScreen popScreen) {
        this.popScreen = popScreen;
    }

    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                // Tapping the shaded area or the back icon only closes the popup and does not
                // notify the callback.
                case R.id.yinying:
                    dismiss();
                    break;
                case R.id.pop_back:
                    dismiss();
                    break;
                case R.id.tv_reset:
                    start.setText("");
                    end.setText("");
                    name.setText("");
                    number.setText("");
                    master.setText("");
                    proId = "";
                    cityId = "";
                    countyId = "";
                    proID = "";
                    cityID = "";
                    countyID = "";
                    // Reset clears the texts and both id triples before calling popCanle, and it
                    // does not dismiss.
                    popScreen.popCanle();
                    break;
                case R.id.tv_sure:
                    // Type "1" means all five fields are blank, and the ids are forced to ""
                    // first. Any non-blank field, for example only a typed name, gives type "2"
                    // with whatever ids are currently stored.
                    if (start.getText().toString().equals("") && end.getText().toString().equals("") && name.getText().toString().equals("") && number.getText().toString().equals("") && master.getText().toString().equals("")) {
                        proId = "";
                        cityId = "";
                        countyId = "";
                        proID = "";
                        cityID = "";
                        countyID = "";
                        popScreen.popSure(proId, cityId, countyId, proID, cityID, countyID, "1");

                    } else {
                        popScreen.popSure(proId, cityId, countyId, proID, cityID, countyID, "2");
                    }
                    dismiss();
                    break;
                case R.id.pop_start:
                    // The list is read again from the application on each tap, and a new dialog is
                    // built each time.
                    mList = mApplication.getDataList();
                    pop = new ScreenDialog(mContext, mList);
                    pop.setpop(new ScreenDialog.popsure() {

                        @Override
                        public void popSure(String resultString, String proId,
                                            String cityId, String countyId) {
                            start.setText(resultString);
                            // The dialog reports "-1" for a level with no selection, and this is
                            // stored as "" so the callback receives empty ids.
                            if ("-1".equals(proId)) {
                                PushPopupWindow.this.proId = "";
                            } else {
                                PushPopupWindow.this.proId = proId;
                            }
                            if ("-1".equals(cityId)) {
                                PushPopupWindow.this.cityId = "";
                            } else {
                                PushPopupWindow.this.cityId = cityId;
                            }
                            if ("-1".equals(countyId)) {
                                PushPopupWindow.this.countyId = "";
                            } else {
                                PushPopupWindow.this.countyId = countyId;
                            }
                        }
                    });
                    pop.show();
                    break;
                case R.id.pop_end:
                    mList = mApplication.getDataList();
                    pop = new ScreenDialog(mContext, mList);
                    pop.setpop(new ScreenDialog.popsure() {

                        @Override
                        public void popSure(String resultString, String proId,
                                            String cityId, String countyId) {
                            // This path mirrors the start picker but writes the end text and the
                            // uppercase-ID triple.
                            end.setText(resultString);
                            if ("-1".equals(proId)) {
                                PushPopupWindow.this.proID = "";
                            } else {
                                PushPopupWindow.this.proID = proId;
                            }
                            if ("-1".equals(cityId)) {
                                PushPopupWindow.this.cityID = "";
                            } else {
                                PushPopupWindow.this.cityID = cityId;
                            }
                            if ("-1".equals(countyId)) {
                                PushPopupWindow.this.countyID = "";
                            } else {
                                PushPopupWindow.this.countyID = countyId;
                            }
                        }
                    });
                    pop.show();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * The caller implements this interface. popSure receives the start triple, then the end
     * triple, then the type flag.
     */
    public interface PopNegScreen {
        /**
         * @param startProId     起始地Id
         * @param startCityId    起始地城市ID
         * @param startCountyId  起始地区ID
         * @param endProId       结束地Id
         * @param endCityId      结束地城市ID
         * @param endCountyId    结束地区ID
         * @param type           是否收到筛选（1无筛，2有筛）
         */
        void popSure(String startProId, String startCityId, String startCountyId, String endProId, String endCityId, String endCountyId, String type);

        /**
         * popCanle is called with no arguments after a reset has cleared every field and id.
         */
        void popCanle();
    }
}
