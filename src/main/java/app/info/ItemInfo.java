/*
 * Holds three string fields, name, value and label, each starting out empty.
 */
package app.info;

import java.util.ArrayList;

public class ItemInfo {
    public String name = "";
    public String value = "";
    public String label = "";

    static {
        new ArrayList<>();
        new ArrayList<>();
    }
}
