package com.melbetor.gonews24x7;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** J1: launch, registration and routing. */
public class SplashScreenTest extends AppTest {

    @Test
    public void freshInstallRegistersTheDeviceAndOpensTheStream() {
        launch(SplashScreen.class, new android.content.Intent(app(), SplashScreen.class));
        started(Unpersonalized.class);
        assertEquals("[{\"IsDeviceRegistered\":\"y\"}]", call("IsDeviceRegistered?DeviceId=" + SplashScreen._utils.UniqueID));
        assertEquals("y", Utils.getSharePreferenceData(app(), "isRegister"));
    }
}
