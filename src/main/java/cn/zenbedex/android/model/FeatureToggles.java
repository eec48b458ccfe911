/*
 * Holds a set of boolean switches, each tagged with a numeric Toggle id and starting true, plus a
 * record of every id passed in. Calling collect appends the id to a thread-safe list, then uses
 * reflection to set any field whose Toggle id matches to false, after which the matching isToggle
 * getter reports false. Switches only go from true to false here; nothing in this class turns them
 * back on.
 */
package cn.zenbedex.android.model;

import cn.zenbedex.android.config.CollectResult;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class FeatureToggles implements CollectResult {

    /**
     * Each field starts enabled; its Toggle value is the id that collect must receive to switch it
     * off.
     */
    @Toggle(70)
    private boolean toggle70 = true;

    @Toggle(31)
    private boolean toggle31 = true;

    @Toggle(26)
    private boolean toggle26 = true;

    @Toggle(82)
    private boolean toggle82 = true;

    @Toggle(102)
    private boolean toggle102 = true;

    @Toggle(17)
    private boolean toggle17 = true;

    @Toggle(15)
    private boolean toggle15 = true;

    @Toggle(49)
    private boolean toggle49 = true;

    @Toggle(103)
    private boolean toggle103 = true;

    @Toggle(101)
    private boolean toggle101 = true;

    @Toggle(22)
    private boolean toggle22 = true;

    @Toggle(41)
    private boolean toggle41 = true;

    @Toggle(9)
    private boolean toggle9 = true;

    @Toggle(23)
    private boolean toggle23 = true;

    @Toggle(19)
    private boolean toggle19 = true;

    @Toggle(30)
    private boolean toggle30 = true;

    @Toggle(28)
    private boolean toggle28 = true;

    @Toggle(36)
    private boolean toggle36 = true;

    @Toggle(29)
    private boolean toggle29 = true;

    @Toggle(40)
    private boolean toggle40 = true;

    @Toggle(37)
    private boolean toggle37 = true;

    @Toggle(38)
    private boolean toggle38 = true;

    @Toggle(39)
    private boolean toggle39 = true;

    @Toggle(105)
    private boolean toggle105 = true;

    /**
     * CopyOnWriteArrayList lets collect append while other threads iterate the list from
     * getCollected without a ConcurrentModificationException.
     */
    private List collected = new CopyOnWriteArrayList();

    /**
     * Package-private, so instances are created only by code in this package.
     */
    FeatureToggles() {
    }

    /**
     * 被要求关闭开关
     */
    public void collect(Integer toggle) {
        // The id is recorded before any field changes, so it stays in the list even when no field
        // matches; a repeated id is appended again.
        collected.add(toggle);

        disableToggle(toggle);
    }

    private void disableToggle(Integer toggle) {
        try {
            Field[] fields = getClass().getDeclaredFields();

            // Every declared field is scanned rather than stopping at the first match, so all
            // fields sharing the id are cleared; for example collect(31) sets toggle31 false and
            // isToggle31 then returns false.
            for (Field field : fields) {
                Toggle toggleAnno = field.getAnnotation(Toggle.class);
                if (toggleAnno != null) {
                    if (toggle == toggleAnno.value()) {
                        // Needed because the toggle fields are private.
                        field.setAccessible(true);
                        field.set(this, false);
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    @Override
    public List getCollected() {
        // Returns the live list, so callers see ids collected later.
        return collected;
    }

    @Override
    public boolean isToggle31() {
        return toggle31;
    }

    @Override
    public boolean isToggle9() {
        return toggle9;
    }

    @Override
    public boolean isToggle30() {
        return toggle30;
    }

    @Override
    public boolean isToggle36() {
        return toggle36;
    }

    @Override
    public boolean isToggle29() {
        return toggle29;
    }

    @Override
    public boolean isToggle40() {
        return toggle40;
    }

    @Override
    public boolean isToggle37() {
        return toggle37;
    }

    @Override
    public boolean isToggle38() {
        return toggle38;
    }

    @Override
    public boolean isToggle39() {
        return toggle39;
    }

    @Override
    public boolean isToggle105() {
        return toggle105;
    }
}
