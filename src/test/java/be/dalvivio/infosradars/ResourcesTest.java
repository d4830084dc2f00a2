/*
 * Checks under Robolectric that the R constants agree with the packaged resources. Every id maps
 * back to its type and entry name, every layout inflates, and the drawables and colours load. The
 * two themes must also carry the expected attributes. The ids helper turns an R nested class into
 * the int values of its public fields, and several tests iterate over those values.
 */
package be.dalvivio.infosradars;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.StateListDrawable;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final Resources res = app.getResources();

    /**
     * Reads each field with a null receiver, so every public field of the given class must be a
     * static int, as in R's nested classes.
     */
    private static int[] ids(Class<?> type) throws IllegalAccessException {
        Field[] fields = type.getFields();
        int[] ids = new int[fields.length];
        for (int i = 0; i < fields.length; i++) {
            ids[i] = fields[i].getInt(null);
        }
        return ids;
    }

    @Test
    public void everyIdNamesAResourceOfItsTypeAndNameAndNoneMore() throws IllegalAccessException {
        for (Class<?> type : R.class.getClasses()) {
            int highest = 0;
            for (Field field : type.getFields()) {
                int id = field.getInt(null);
                assertEquals(field.getName(), type.getSimpleName(), res.getResourceTypeName(id));
                // Entry names containing dots appear in R with underscores, so a style named
                // Theme.Common matches the field Theme_Common.
                assertEquals(field.getName(), res.getResourceEntryName(id).replace('.', '_'));
                highest = Math.max(highest, id);
            }
            // A type with no fields keeps highest at 0 and skips the check. Otherwise the id just
            // past the largest, for example 0x7f0b0005 after 0x7f0b0004, must name no resource.
            if (highest != 0) {
                int next = highest + 1;
                assertThrows(type.getSimpleName(), Resources.NotFoundException.class, () -> res.getResourceName(next));
            }
        }
    }

    @Test
    public void stringsGiveTheirTextAndTheApplicationItsLabel() {
        assertEquals("Add a comment", app.getString(R.string.AddComment));
        assertEquals(app.getString(R.string.ApplicationName),
                app.getApplicationInfo().loadLabel(app.getPackageManager()).toString());
    }

    @Test
    public void everyLayoutInflatesAndHoldsEveryViewId() throws IllegalAccessException {
        // Inflating through a context themed with Theme_Common lets the theme attribute references
        // in the layouts resolve.
        LayoutInflater inflater = LayoutInflater.from(new ContextThemeWrapper(app, R.style.Theme_Common));
        List<View> roots = new ArrayList<>();
        for (int layout : ids(R.layout.class)) {
            roots.add(inflater.inflate(layout, null));
        }
        for (Field field : R.id.class.getFields()) {
            int id = field.getInt(null);
            // An id passes if any one of the inflated layouts contains it, and the field name is
            // the failure message.
            assertTrue(field.getName(), roots.stream().anyMatch(root -> root.findViewById(id) != null));
        }
    }

    @Test
    public void everyDrawableLoadsAndTheSelectorsAreStateLists() throws IllegalAccessException {
        for (int drawable : ids(R.drawable.class)) {
            assertNotNull(res.getResourceEntryName(drawable), app.getDrawable(drawable));
        }
        for (int selector : new int[] {R.drawable.cancelicon_selector, R.drawable.saveicon_selector, R.drawable.sendicon_selector}) {
            assertTrue(app.getDrawable(selector) instanceof StateListDrawable);
        }
    }

    @Test
    public void everyColourResolvesAndBlackAndWhiteAreSo() throws IllegalAccessException {
        for (int color : ids(R.color.class)) {
            // This loop only checks that getColor does not throw for each colour; it compares no
            // values.
            app.getColor(color);
        }
        assertEquals(Color.BLACK, app.getColor(R.color.black));
        assertEquals(Color.WHITE, app.getColor(R.color.white));
    }

    @Test
    public void splashShowsItsDrawableAndCommonAppliesAFrameworkTheme() {
        // The single requested attribute sits at index 0, and getResourceId returns the default 0
        // if it is unset.
        TypedArray splash = app.obtainStyledAttributes(R.style.Theme_Splash, new int[] {android.R.attr.windowBackground});
        assertEquals(R.drawable.splash, splash.getResourceId(0, 0));
        splash.recycle();

        Resources.Theme common = res.newTheme();
        common.applyStyle(R.style.Theme_Common, true);
        // With resolveRefs true, resolveAttribute reports whether textColorPrimary is found in the
        // theme or in the styles it inherits from.
        assertTrue(common.resolveAttribute(android.R.attr.textColorPrimary, new TypedValue(), true));
    }
}
