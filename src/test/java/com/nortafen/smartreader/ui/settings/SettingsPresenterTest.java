package com.nortafen.smartreader.ui.settings;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.robolectric.RuntimeEnvironment;

import com.nortafen.sdk.common.DeviceSetting;
import com.nortafen.smartreader.ui.ResourceProvider;

import io.reactivex.Observable;
import io.reactivex.observers.TestObserver;
import io.reactivex.subjects.PublishSubject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Collections;

/** Job 18: the reader's settings are bound to their controls and edits come back as settings. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SettingsPresenterTest {

    private final SettingsPresenter presenter = new SettingsPresenter(
            new ResourceProvider(RuntimeEnvironment.getApplication()), Collections.emptyMap());

    @Test
    public void radioSettingShowsItsChoiceAndSendsTheNewOne() {
        RadioView view = new RadioView();
        TestObserver<DeviceSetting> changes = presenter.getSettingChanges().test();

        // LF prox type: stored byte 0 is the second option (FSK / ASK)
        presenter.bindItem(new DeviceSetting(12, new byte[]{0}), view, "CSR4");
        view.choices.onNext(SettingsPresenter.RadioView.RadioChoice.ONE);

        assertEquals("LF prox type", view.name);
        assertEquals("FSK", view.hint);
        assertEquals(SettingsPresenter.RadioView.RadioChoice.TWO, view.choice);
        changes.assertValue(new DeviceSetting(12, new byte[]{1}));
    }

    @Test
    public void touchToOpenRangeMapsTheThresholdOntoTheSlider() {
        SliderView view = new SliderView();
        TestObserver<DeviceSetting> changes = presenter.getSettingChanges().test();

        presenter.bindItem(new DeviceSetting(18, new byte[]{-50}), view, "CSR4");
        view.progress.onNext(30);

        assertEquals("Touch-to-open range", view.name);
        assertEquals(37, view.max);
        assertEquals(25, view.position);
        changes.assertValue(new DeviceSetting(18, new byte[]{-45}));
    }

    private static class RadioView implements SettingsPresenter.RadioView {
        final PublishSubject<RadioChoice> choices = PublishSubject.create();
        String name, hint;
        RadioChoice choice;

        @Override public void setSettingName(String text) { name = text; }
        @Override public void setHint(String value) { hint = value; }
        @Override public void setChoice(RadioChoice value) { choice = value; }
        @Override public Observable<RadioChoice> choiceChanges() { return choices; }
        @Override public void setOptionLabel(String value) { }
    }

    private static class SliderView implements SettingsPresenter.SliderView {
        final PublishSubject<Integer> progress = PublishSubject.create();
        String name;
        int max, position;

        @Override public void setSettingName(String text) { name = text; }
        @Override public void setUnit(String unit) { }
        @Override public void setProgress(int value) { position = value; }
        @Override public Observable<Integer> progressChanges() { return progress; }
        @Override public void setDescription(String unit) { }
        @Override public void setValueLabel(int value) { }
        @Override public void setMax(int value) { max = value; }
    }
}
