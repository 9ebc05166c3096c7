/*
 * Presenters call showHomeData with zone data after a successful load.
 */
package com.android.ohzb.ui.view.zone.view;

import com.android.ohzb.entity.zone.ZoneHomeDataEntity;

public interface ZoneHomeView {
    void showHomeData(ZoneHomeDataEntity data);
}
