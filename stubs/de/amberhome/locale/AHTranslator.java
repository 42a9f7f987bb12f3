/*
 * Stands in for AmberHome's AHLocale B4A library (de.amberhome.locale.AHTranslator): texts read
 * from a language file <baseName>_<languageId>.txt of key=value lines (UTF-8); a missing key, or a
 * missing file, gives the key itself.
 */
package de.amberhome.locale;

import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.streams.File.InputStreamWrapper;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

public class AHTranslator {
    private Properties texts;

    public void Initialize2(String dir, String baseName, String languageId) {
        texts = new Properties();
        try {
            InputStreamWrapper in = Common.File.OpenInput(dir, baseName + "_" + languageId + ".txt");
            texts.load(new InputStreamReader(in.getObject(), StandardCharsets.UTF_8));
            in.Close();
        } catch (IOException e) {
            // no language file: every text is its key
        }
    }

    public String GetText(String key) {
        return texts.getProperty(key, key);
    }
}
