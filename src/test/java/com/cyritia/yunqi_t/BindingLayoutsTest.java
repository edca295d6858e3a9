package com.cyritia.yunqi_t;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Activity;
import android.databinding.DataBinderMapper;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

/**
 * The binding layouts and their binding classes stay in step: each layout DataBinderMapperImpl knows
 * inflates through DataBindingUtil into its binding with every view field set, and the mapper keeps
 * its tag rules.
 */
@RunWith(RobolectricTestRunner.class)
public class BindingLayoutsTest {

    private static DataBinderMapper mapper() throws Exception {
        Constructor<?> c = Class.forName("android.databinding.DataBinderMapperImpl").getDeclaredConstructor();
        c.setAccessible(true);
        return (DataBinderMapper) c.newInstance();
    }

    /** The layouts the mapper answers for, by the tag each binding's root carries. */
    private static List<Field> bindingLayouts(DataBinderMapper mapper) throws Exception {
        List<Field> layouts = new ArrayList<>();
        for (Field f : R.layout.class.getFields()) {
            int id = f.getInt(null);
            int answered = mapper.getLayoutId("layout/" + f.getName() + "_0");
            if (answered != 0) {
                assertEquals("getLayoutId of " + f.getName(), id, answered);
                layouts.add(f);
            }
        }
        return layouts;
    }

    @Test
    public void everyBindingLayoutInflatesWithItsViewsSet() throws Exception {
        List<Field> layouts = bindingLayouts(mapper());
        assertEquals(81, layouts.size());
        // Views such as PagerTab need an Activity as their context, as in the app.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LayoutInflater inflater = LayoutInflater.from(activity);
        List<String> faults = new ArrayList<>();
        for (Field layout : layouts) {
            String name = layout.getName();
            try {
                FrameLayout parent = new FrameLayout(inflater.getContext());
                ViewDataBinding binding = DataBindingUtil.inflate(inflater, layout.getInt(null), parent, false);
                if (binding == null) {
                    faults.add(name + ": no binding");
                    continue;
                }
                for (Field f : binding.getClass().getFields()) {
                    int m = f.getModifiers();
                    if (Modifier.isFinal(m) && !Modifier.isStatic(m) && View.class.isAssignableFrom(f.getType())) {
                        if (f.get(binding) == null) {
                            faults.add(name + ": " + f.getName() + " is null");
                        }
                    }
                }
                assertTrue(binding.getRoot().getLayoutParams() instanceof FrameLayout.LayoutParams);
            } catch (Throwable t) {
                faults.add(name + ": " + t);
            }
        }
        assertTrue(faults.toString(), faults.isEmpty());
    }

    @Test
    public void mapperTagRules() throws Exception {
        DataBinderMapper mapper = mapper();
        View view = new View(RuntimeEnvironment.getApplication());
        try {
            mapper.getDataBinder(null, view, R.layout.activity_login);
            fail("a view without a tag was bound");
        } catch (RuntimeException e) {
            assertEquals("view must have a tag", e.getMessage());
        }
        view.setTag("layout/activity_regist_0");
        try {
            mapper.getDataBinder(null, view, R.layout.activity_login);
            fail("a view of another layout was bound");
        } catch (IllegalArgumentException e) {
            assertTrue(e.getMessage(), e.getMessage().contains("layout/activity_regist_0"));
        }
        // A layout with no binding (a plain layout) and a tag no layout has.
        view.setTag("layout/my_camera_0");
        assertNull(mapper.getDataBinder(null, view, R.layout.my_camera));
        assertEquals(0, mapper.getLayoutId("layout/my_camera_0"));
        assertEquals(0, mapper.getLayoutId(null));
        // Layout names ending in '_' keep it before the "_0".
        assertEquals(R.layout.dialog_input_, mapper.getLayoutId("layout/dialog_input__0"));
    }
}
