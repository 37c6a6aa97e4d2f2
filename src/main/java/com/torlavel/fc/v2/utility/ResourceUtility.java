/*
 * Turns a category and a name into a resource: the two are joined into one field name, that static
 * int field is read from the generated resource class by reflection, and the resulting id is
 * resolved through the context's resources.
 */
package com.torlavel.fc.v2.utility;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Log;

import com.torlavel.fc.R;

import java.lang.reflect.Field;

public class ResourceUtility {

    private ResourceUtility(){

    }

    public static Drawable getDrawableResource(Context context, String category, String name) throws NoSuchFieldException,
            IllegalAccessException {

        Class<R.drawable> res = R.drawable.class;
        String resource = category + name;
        // A name with no matching field throws NoSuchFieldException, which reaches the caller.
        Field field = res.getField(resource);
        // The field is static, so getInt takes null as its instance.
        return context.getResources().getDrawable(field.getInt(null));
    }

    public static int getColorResource(Context context, String category, String name) throws NoSuchFieldException,
            IllegalAccessException {

        String resource = category + name;
        Log.d("Kiem tra loi", resource);

        Class<R.color> res = R.color.class;
        Field field = res.getField(resource);
        return context.getResources().getColor(field.getInt(null));
    }

    public static int getColorResourceByBox(Context context, int index) throws NoSuchFieldException,
            IllegalAccessException {
        // The index is shifted by one before conversion, so box 0 looks up the color named by
        // NumberToWord(1) followed by "_box_color".
        return getColorResource(context, NumberUtility.NumberToWord(index + 1), "_box_color");
    }


}
