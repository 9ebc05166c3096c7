package com.android.ohzb.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import com.android.ohzb.AppHost;
import com.android.ohzb.R;
import com.android.ohzb.ui.activity.zone.MyZoneEditInfoActivity_;
import com.android.ohzb.ui.view.YZTitleBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;
import java.time.Period;

import standin.Store;

/** Profile edits from my zone come back to the zone and the server. */
@RunWith(RobolectricTestRunner.class)
public class ZoneEditTest {

    @Test
    public void aNewNicknameAndBirthdayShowInTheZone() {
        // The account is one that no other test in these files uses.
        Activity main = ZoneAlbumTest.myZone("13700000004", "旧名字");
        ((YZTitleBar) main.findViewById(R.id.zone_title_bar)).getRightView().performClick();
        Activity edit = AppHost.follow(MyZoneEditInfoActivity_.class, 5000);
        assertNotNull(edit);
        // The nickname field and its save button are looked up on the edit activity once the item
        // has been clicked.
        edit.findViewById(R.id.item_edit_nickname).performClick();
        ((EditText) edit.findViewById(R.id.et_edit_value)).setText("新名字");
        edit.findViewById(R.id.tv_edit_text_save).performClick();
        // The new name is checked on the main screen, not the edit screen, because the change has
        // to flow back to the zone.
        assertTrue(AppHost.waitFor(() -> AppHost.shown(main).contains("新名字"), 5000));

        edit.findViewById(R.id.item_edit_birthday).performClick();
        // The date is confirmed without being changed, so the expected values below are those of
        // the picker's default, which must be the date built on the next lines.
        edit.findViewById(R.id.tv_date_ok).performClick();
        Store.User me = AppHost.servers.store.byAccount("13700000004");
        // Period.between counts whole years, so the expected age goes up only once each year
        // passes the birthday; computing it at run time keeps the test from going stale.
        int age = Period.between(LocalDate.of(1980, 1, 1), LocalDate.now()).getYears();
        assertTrue(AppHost.waitFor(() -> me.age == age, 5000));
        // 摩羯座 is the sign for the first of January, the birthday the age above assumes.
        assertEquals("摩羯座", me.constellation);
        assertEquals("新名字", me.nickname);
        // The zone's age field must show the same number as plain text, for example "44" for an
        // age of 44.
        assertTrue(AppHost.waitFor(() -> ((TextView) main.findViewById(R.id.zone_age_tv)).getText().toString().equals("" + age), 5000));
    }
}
