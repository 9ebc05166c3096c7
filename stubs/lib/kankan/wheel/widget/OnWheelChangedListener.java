// Stand-in for the kankan wheel widget library: told each time the current item of a WheelView
// changes (by code, or step by step while the wheel is dragged or flung).
package kankan.wheel.widget;

public interface OnWheelChangedListener {

    void onChanged(WheelView wheel, int oldValue, int newValue);
}
