/*
 * Adds no members; it only gives ZoneHomeView a separate type.
 */
package com.android.ohzb.ui.view.zone.view;

public interface MyZoneView extends ZoneHomeView{
}
