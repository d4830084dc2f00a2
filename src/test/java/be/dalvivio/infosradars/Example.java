/*
 * Prints the application label, then inflates the layout named by the "layout" system property
 * under the Theme_Common style and walks its view tree. For every view whose id matches an R.id
 * field, it prints the view's class and that field's name. show resolves the layout by reflection
 * and hands the root view to print, which recurses through ViewGroup children.
 */
package be.dalvivio.infosradars;

import android.app.Application;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import java.lang.reflect.Field;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Shows the resources through R: mvn -q test -Dtest=Example -Dlayout=homepage */
@RunWith(RobolectricTestRunner.class)
public class Example {
    @Test
    public void show() throws ReflectiveOperationException {
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("label: " + app.getApplicationInfo().loadLabel(app.getPackageManager()));
        // An unknown layout name makes getField throw NoSuchFieldException, which fails the test.
        int layout = R.layout.class.getField(System.getProperty("layout", "homepage")).getInt(null);
        print(LayoutInflater.from(new ContextThemeWrapper(app, R.style.Theme_Common)).inflate(layout, null));
    }

    private static void print(View view) throws IllegalAccessException {
        for (Field field : R.id.class.getFields()) {
            // Each view is compared against every R.id field, so one view can print more than once
            // if two fields share its id.
            if (field.getInt(null) == view.getId()) {
                System.out.println(view.getClass().getSimpleName() + " " + field.getName());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i));
            }
        }
    }
}
