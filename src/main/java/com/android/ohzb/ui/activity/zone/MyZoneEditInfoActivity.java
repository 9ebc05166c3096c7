/*
 * Profile editing page. The rows show values from the session's user entity. Each row opens one of
 * four panels (text, date wheels, region wheels, school search), the photo page or a sex dialog,
 * and confirming sends a request for that one field. Nickname, sex, birthday, region and school
 * use EditCallback, which runs an OnEdited block only on success. That block patches the session
 * user and the row, then onSaved persists the account, closes the panels and posts EditInfoEvent.
 * Face and mood use their own callbacks, and showPanel keeps at most one panel open.
 */
package com.android.ohzb.ui.activity.zone;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.android.ohzb.R;
import com.android.ohzb.api.ApiRequests;
import com.android.ohzb.api.MainThreadCallback;
import com.android.ohzb.base.BaseActivity;
import com.android.ohzb.entity.EditInfoBean;
import com.android.ohzb.entity.eventbus.EditInfoEvent;
import com.android.ohzb.entity.netbean.SchoolEntity;
import com.android.ohzb.entity.netbean.SyncMeResp;
import com.android.ohzb.entity.zone.ZoneMoodEntity;
import com.android.ohzb.entity.zone.ZoneUpLoadPicEntity;
import com.android.ohzb.helper.DatePickerHelper;
import com.android.ohzb.helper.LegacyImageLoader;
import com.android.ohzb.helper.RegionWheelPicker;
import com.android.ohzb.ui.activity.TakePhotoActivity_;
import com.android.ohzb.ui.adapter.SchoolAdapter;
import com.android.ohzb.ui.view.CommonListItem;
import com.android.ohzb.ui.view.YzImageView;
import com.android.ohzb.util.DialogUtils;
import com.android.ohzb.util.ScreenUtils;
import com.android.ohzb.util.StringUtils;
import com.android.ohzb.util.ToastUtil;
import com.android.ohzb.util.UiUtils;
import com.android.ohzb.util.UserSession;

import kankan.wheel.widget.WheelView;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.OnActivityResult;
import org.androidannotations.annotations.ViewById;

/**
 * 编辑资料：头像、昵称、性别、生日、地区、学校和签名。每一项改完即提交，成功后写回本地账号，
 * 并发 EditInfoEvent 让空间页等刷新。
 */
@EActivity(R.layout.activity_my_zone_edit_info)
public class MyZoneEditInfoActivity extends BaseActivity {

    /**
     * Request code for the photo page, matched by onTakeFaceResult.
     */
    private static final int REQUEST_CODE_TAKE_FACE = 21;

    @ViewById(R.id.iv_edit_face)
    YzImageView faceImage;
    @ViewById(R.id.item_edit_nickname)
    CommonListItem nicknameItem;
    @ViewById(R.id.item_edit_sex)
    CommonListItem sexItem;
    @ViewById(R.id.item_edit_birthday)
    CommonListItem birthdayItem;
    @ViewById(R.id.item_edit_region)
    CommonListItem regionItem;
    @ViewById(R.id.item_edit_school)
    CommonListItem schoolItem;
    @ViewById(R.id.item_edit_mood)
    CommonListItem moodItem;

    @ViewById(R.id.ll_edit_text_panel)
    LinearLayout textPanel;
    @ViewById(R.id.et_edit_value)
    EditText valueEdit;
    @ViewById(R.id.ll_date_panel)
    LinearLayout datePanel;
    @ViewById(R.id.wv_year)
    WheelView yearWheel;
    @ViewById(R.id.wv_month)
    WheelView monthWheel;
    @ViewById(R.id.wv_day)
    WheelView dayWheel;
    @ViewById(R.id.ll_region_panel)
    LinearLayout regionPanel;
    @ViewById(R.id.wv_province)
    WheelView provinceWheel;
    @ViewById(R.id.wv_city)
    WheelView cityWheel;
    @ViewById(R.id.ll_school_panel)
    LinearLayout schoolPanel;
    @ViewById(R.id.et_school_keyword)
    EditText schoolKeywordEdit;
    @ViewById(R.id.lv_school)
    ListView schoolListView;

    private DatePickerHelper datePicker;
    private RegionWheelPicker regionPicker;
    private SchoolAdapter schoolAdapter;
    /**
     * 文本面板正在编辑的项：EIDT_USER_NICKNAME_EVENT 或 EIDT_USER_REMARK_EVENT
     */
    private int editingTextType;

    @AfterViews
    protected void initViews() {
        // The school and mood rows are not filled from the session here; they keep their layout
        // text until edited.
        SyncMeResp.UserEntity user = UserSession.getUserEntity();
        LegacyImageLoader.loadImage(faceImage, UiUtils.addHostToUrl(user.face));
        nicknameItem.getTvRightText().setText(user.nickname);
        sexItem.getTvRightText().setText(getSexText(user.sex));
        birthdayItem.getTvRightText().setText(user.birth);
        regionItem.getTvRightText().setText(user.addr);

        datePicker = DatePickerHelper.create(this, yearWheel, monthWheel, dayWheel);
        datePicker.setup();
        // setDate runs only for a birth that parseBirth accepts; otherwise the wheels stay where
        // setup left them.
        int[] birth = parseBirth(user.birth);
        if (birth != null) {
            datePicker.setDate(birth[0], birth[1], birth[2]);
        }
        regionPicker = RegionWheelPicker.create(this, provinceWheel, cityWheel);
        regionPicker.init();

        schoolAdapter = new SchoolAdapter(this, R.layout.item_school);
        schoolListView.setAdapter(schoolAdapter);
        schoolListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Tapping a search result saves it at once, with no confirm step.
                saveSchool((SchoolEntity.School) schoolAdapter.getItem(position));
            }
        });
    }

    /**
     * "年-月-日"，只认日期选择框里有的年份（1980-2014），否则返回 null
     */
    private int[] parseBirth(String birth) {
        // Example: "1995-07-03" gives {1995, 7, 3}, while "1975-01-01" gives null because the year
        // is out of range.
        if (StringUtils.isBlank(birth)) {
            return null;
        }
        String[] parts = birth.split("-");
        // A different separator, such as "1995/07/03", gives one part and so null.
        if (parts.length != 3) {
            return null;
        }
        // Non-numeric parts become 0 and then fail the range check.
        int year = StringUtils.parseIntOrDefault(parts[0], 0);
        int month = StringUtils.parseIntOrDefault(parts[1], 0);
        int day = StringUtils.parseIntOrDefault(parts[2], 0);
        // The day is not checked against the month, so "2001-02-31" passes.
        if (year < 1980 || year > 2014 || month < 1 || month > 12 || day < 1 || day > 31) {
            return null;
        }
        return new int[]{year, month, day};
    }

    private String getSexText(int sex) {
        // Any value other than 0 shows as 男.
        return sex == 0 ? "女" : "男";
    }

    /**
     * 只显示一个编辑面板，传 null 时全部收起
     */
    private void showPanel(View panel) {
        // Panels are compared by reference; null hides all four.
        textPanel.setVisibility(panel == textPanel ? View.VISIBLE : View.GONE);
        datePanel.setVisibility(panel == datePanel ? View.VISIBLE : View.GONE);
        regionPanel.setVisibility(panel == regionPanel ? View.VISIBLE : View.GONE);
        schoolPanel.setVisibility(panel == schoolPanel ? View.VISIBLE : View.GONE);
        // The keyboard is hidden only when every panel closes and a view has focus.
        if (panel == null && getCurrentFocus() != null) {
            UiUtils.hideKeyboard(this);
        }
    }

    @Click(R.id.item_edit_face)
    void onFaceClick() {
        // Open panels are closed before leaving for the photo page.
        showPanel(null);
        TakePhotoActivity_.intent(this).crop(true)
                .screenWidth(ScreenUtils.getScreenWidth(this))
                .startForResult(REQUEST_CODE_TAKE_FACE);
    }

    @OnActivityResult(REQUEST_CODE_TAKE_FACE)
    void onTakeFaceResult(int resultCode, Intent data) {
        // 拍照页返回 100 或 RESULT_OK，图片路径在 "RESULT" 里
        if ((resultCode == Activity.RESULT_OK || resultCode == 100) && data != null) {
            String path = data.getStringExtra("RESULT");
            if (!StringUtils.isBlank(path)) {
                // A blank path is ignored without a message.
                uploadFace(path);
            }
        }
    }

    private void uploadFace(String path) {
        ApiRequests.uploadZoneFace(path, new MainThreadCallback<ZoneUpLoadPicEntity>() {
            @Override
            public void onSuccessMain(ZoneUpLoadPicEntity entity) {
                if (entity.httpRequestSuccess()) {
                    SyncMeResp.UserEntity user = UserSession.getUserEntity();
                    // The server's path is stored as is; addHostToUrl is applied only when loading
                    // the image.
                    user.face = entity.getPath();
                    // The new face is persisted here, since this callback does not go through
                    // onSaved.
                    UserSession.saveAccountSet();
                    LegacyImageLoader.loadImage(faceImage, UiUtils.addHostToUrl(user.face));
                    post(new EditInfoEvent(EditInfoEvent.EIDT_USER_FACE_EVENT));
                    ToastUtil.showToast("头像设置成功!");
                } else {
                    entity.toastDetail();
                }
            }

            @Override
            public void onFailureMain() {
                ToastUtil.showToast("头像设置失败!!");
            }
        });
    }

    @Click(R.id.item_edit_nickname)
    void onNicknameClick() {
        // The type is set before the panel opens, so onTextSave knows which field the text belongs
        // to.
        editingTextType = EditInfoEvent.EIDT_USER_NICKNAME_EVENT;
        valueEdit.setText(UserSession.getUserEntity().nickname);
        showPanel(textPanel);
    }

    @Click(R.id.item_edit_mood)
    void onMoodClick() {
        editingTextType = EditInfoEvent.EIDT_USER_REMARK_EVENT;
        // The mood is prefilled from the row itself, not from the session.
        valueEdit.setText(moodItem.getTvRightText().getText());
        showPanel(textPanel);
    }

    @Click(R.id.tv_edit_text_save)
    void onTextSave() {
        final String value = valueEdit.getText().toString().trim();
        // A blank nickname is rejected locally. Any other type is treated as mood, and a blank
        // mood is sent.
        if (editingTextType == EditInfoEvent.EIDT_USER_NICKNAME_EVENT) {
            if (StringUtils.isBlank(value)) {
                ToastUtil.showToast("昵称不能为空");
                return;
            }
            ApiRequests.updateNickname(value, new EditCallback(new OnEdited() {
                @Override
                public void onEdited(EditInfoBean bean) {
                    // The session is patched before onSaved persists it.
                    UserSession.getUserEntity().nickname = value;
                    nicknameItem.getTvRightText().setText(value);
                    onSaved(EditInfoEvent.EIDT_USER_NICKNAME_EVENT);
                }
            }));
        } else {
            // The mood reply writes only the row, not the session user, though onSaved still
            // persists the account.
            ApiRequests.setZoneMood(value, new MainThreadCallback<ZoneMoodEntity>() {
                @Override
                public void onSuccessMain(ZoneMoodEntity entity) {
                    if (entity.httpRequestSuccess()) {
                        moodItem.getTvRightText().setText(value);
                        onSaved(EditInfoEvent.EIDT_USER_REMARK_EVENT);
                    } else {
                        entity.toastDetail();
                    }
                }

                @Override
                public void onFailureMain() {
                    ToastUtil.showConnectError();
                }
            });
        }
    }

    @Click(R.id.item_edit_sex)
    void onSexClick() {
        showPanel(null);
        dialog = DialogUtils.showListDialog(this, "性别", new String[]{"女", "男"}, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The dialog closes before the request, so a failure leaves it closed.
                dismissCustomDialog();
                // 0 女 1 男，和列表的顺序一致
                final int sex = position;
                // The list position is sent as the sex value (0 女, 1 男).
                ApiRequests.updateSex(sex, new EditCallback(new OnEdited() {
                    @Override
                    public void onEdited(EditInfoBean bean) {
                        UserSession.getUserEntity().sex = sex;
                        sexItem.getTvRightText().setText(getSexText(sex));
                        onSaved(EditInfoEvent.EIDT_USER_SEX_EVENT);
                    }
                }));
            }
        });
    }

    @Click(R.id.item_edit_birthday)
    void onBirthdayClick() {
        showPanel(datePanel);
    }

    @Click(R.id.tv_date_ok)
    void onDateOk() {
        // The text comes from the date wheels, not the row.
        final String birth = datePicker.toDateString();
        // Only birth is passed; address is null here, and onRegionOk does the reverse.
        ApiRequests.updateUserInfo(birth, null, new EditCallback(new OnEdited() {
            @Override
            public void onEdited(EditInfoBean bean) {
                SyncMeResp.UserEntity user = UserSession.getUserEntity();
                user.birth = birth;
                // 年龄和星座由服务器按生日算出
                if (bean.getUser() != null) {
                    // Age and constellation are copied only when the reply includes a user.
                    user.age = bean.getUser().getAge();
                    user.constellation = bean.getUser().getConstellation();
                }
                birthdayItem.getTvRightText().setText(birth);
                onSaved(EditInfoEvent.EIDT_USER_BIRTHDAY_EVENT);
            }
        }));
    }

    @Click(R.id.item_edit_region)
    void onRegionClick() {
        showPanel(regionPanel);
    }

    @Click(R.id.tv_region_ok)
    void onRegionOk() {
        final String addr = regionPicker.getRegionText();
        // Only the address is sent; the birth is passed as null.
        ApiRequests.updateUserInfo(null, addr, new EditCallback(new OnEdited() {
            @Override
            public void onEdited(EditInfoBean bean) {
                UserSession.getUserEntity().addr = addr;
                regionItem.getTvRightText().setText(addr);
                onSaved(EditInfoEvent.EIDT_USER_REGION_EVENT);
            }
        }));
    }

    @Click(R.id.item_edit_school)
    void onSchoolClick() {
        showPanel(schoolPanel);
    }

    @Click(R.id.tv_school_search)
    void onSchoolSearch() {
        String keyword = schoolKeywordEdit.getText().toString().trim();
        // A blank keyword sends no search.
        if (StringUtils.isBlank(keyword)) {
            return;
        }
        ApiRequests.searchSchool(keyword, new MainThreadCallback<SchoolEntity>() {
            @Override
            public void onSuccessMain(SchoolEntity entity) {
                if (entity.httpRequestSuccess()) {
                    // Results replace the previous list.
                    schoolAdapter.setItems(entity.getData());
                    schoolAdapter.notifyDataSetChanged();
                } else {
                    entity.toastDetail();
                }
            }

            @Override
            public void onFailureMain() {
                ToastUtil.showConnectError();
            }
        });
    }

    private void saveSchool(final SchoolEntity.School school) {
        // Only the school id is sent; the row shows the name, and the session user is not changed.
        ApiRequests.updateSchool(school.getId(), new EditCallback(new OnEdited() {
            @Override
            public void onEdited(EditInfoBean bean) {
                schoolItem.getTvRightText().setText(school.getName());
                onSaved(EditInfoEvent.EIDT_USER_SCHOOL_EVENT);
            }
        }));
    }

    /**
     * 一项保存成功：写回本地账号，收起面板，通知其他页面
     */
    private void onSaved(int eventType) {
        // The account is persisted before the panels close and the event is posted, so listeners
        // read saved data.
        UserSession.saveAccountSet();
        showPanel(null);
        post(new EditInfoEvent(eventType));
        ToastUtil.showToast("修改成功");
    }

    /**
     * 资料修改成功后要做的事
     */
    private interface OnEdited {
        /**
         * Runs only after a successful edit reply, with that reply.
         */
        void onEdited(EditInfoBean bean);
    }

    /**
     * 资料修改请求的回调，成功时交给 OnEdited。直接继承 MainThreadCallback，网络层才能读出结果类型。
     */
    private class EditCallback extends MainThreadCallback<EditInfoBean> {

        /**
         * Each request gets its own callback holding the success action.
         */
        private final OnEdited onEdited;

        EditCallback(OnEdited onEdited) {
            this.onEdited = onEdited;
        }

        @Override
        public void onSuccessMain(EditInfoBean bean) {
            // A server failure shows its detail and never reaches onEdited.
            if (bean.httpRequestSuccess()) {
                onEdited.onEdited(bean);
            } else {
                bean.toastDetail();
            }
        }

        @Override
        public void onFailureMain() {
            // A network failure only shows the connect error, leaving the panel open.
            ToastUtil.showConnectError();
        }
    }
}
