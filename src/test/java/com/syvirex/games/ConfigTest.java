/*
 * Checks Config's derived paths and a setter that ignores empty input. For version 2.3 the apk is
 * app_v2.3.apk under the app's files dir, and the log is Log.log there. setErrorGroup("") after
 * "77" keeps "77".
 */
package com.syvirex.games;

import static org.junit.Assert.assertEquals;

import com.syvirex.games.config.Config;
import com.syvirex.games.model.ApkVersion;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class ConfigTest {

    @Test
    public void pathsLieUnderTheFilesDirAndGuardedSettersIgnoreEmptyValues() {
        String files = RuntimeEnvironment.getApplication().getFilesDir().getPath();
        ApkVersion version = new ApkVersion("2.3");
        assertEquals("app_v2.3.apk", Config.INSTANCE.getApkName(version));
        assertEquals(files + File.separator + "app_v2.3.apk", Config.INSTANCE.getApkPath(version));
        assertEquals(files, Config.INSTANCE.getFilesDir());
        assertEquals(files + File.separator + "Log.log", Config.INSTANCE.getLogPath());
        // The empty value that follows must not overwrite this one.
        Config.INSTANCE.setErrorGroup("77");
        Config.INSTANCE.setErrorGroup("");
        assertEquals("77", Config.INSTANCE.getErrorGroup());
    }
}
