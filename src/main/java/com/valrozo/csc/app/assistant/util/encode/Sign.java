/*
 * Builds a query-style string from an object's public fields. The names are sorted alphabetically,
 * and each is written as name=value joined by "&", so fields b="2" and a="1" give "a=1&b=2".
 */
package com.valrozo.csc.app.assistant.util.encode;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 参数排序
 **/

public class Sign<T> {
    public String Signstr(T d) {
        List<String> name = new ArrayList();
        // getFields returns public fields only, including inherited and static ones.
        Field[] fields = d.getClass().getFields();
        for (Field field : fields) {
            if (!field.isSynthetic()) {
                name.add(field.getName());
            }
        }
        Collections.sort(name);
        String str = "";
        for (String s : name) {
            String value = "";
            try {
                // Every public field must hold a String or the cast throws. A null value prints as
                // "null", and a failed lookup leaves "".
                value = (String) d.getClass().getField(s).get(d);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            }
            str = str + s + "=" + value + "&";
        }
        // Drops the trailing "&". At least one public field is required, since an empty str makes
        // substring throw.
        return str.substring(0, str.length() - 1);
    }


}
