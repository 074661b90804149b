/*
 * Ties resource constants to the loaded resources in both directions. The first test reads
 * public.xml and checks each type, name and hex id entry: the matching constant holds that id, and
 * the resources resolve the id back to the same name and type. The second test starts from every
 * constant: any that resolves at all must resolve to an entry with its own name.
 */
package com.Bramelin.GalbeRa.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.content.res.Resources;

/**
 * The committed R.java is the only R: every resource that res/ defines must get exactly its id.
 */
@RunWith(RobolectricTestRunner.class)
public class ResourceIdTest {

	@Test
	public void everyPinnedResourceHasItsRId() throws Exception {
		Resources res = RuntimeEnvironment.getApplication().getResources();
		String xml = new String(Files.readAllBytes(Paths.get("src/main/res/values/public.xml")), StandardCharsets.UTF_8);
		// Captures the type, name and hex id of each entry. The attributes must appear in this
		// order, separated by single spaces, to match.
		Matcher m = Pattern.compile("type=\"(\\w+)\" name=\"([\\w.]+)\" id=\"0x([0-9a-f]+)\"").matcher(xml);
		int count = 0;
		while (m.find()) {
			String type = m.group(1), name = m.group(2);
			// Parsed as a long and cast, so an id with the top bit set still parses instead of
			// overflowing int.
			int id = (int) Long.parseLong(m.group(3), 16);
			// The nested class is looked up by its binary name, outer$inner; e.g. type layout
			// gives the $layout class.
			Class<?> typeClass = Class.forName(R.class.getName() + "$" + type);
			// Dots in resource names map to underscores in field names; e.g. a name Theme.App is
			// read from field Theme_App.
			assertEquals(type + "/" + name, id, typeClass.getField(name.replace('.', '_')).getInt(null));
			assertEquals(type + "/" + name, name, res.getResourceEntryName(id));
			assertEquals(type + "/" + name, type, res.getResourceTypeName(id));
			count++;
		}
		// Fails if the pattern matched nothing, which would otherwise pass silently.
		assertTrue("public.xml lists no resources", count > 0);
	}

	@Test
	public void noRConstantResolvesToAnotherResource() throws Exception {
		Resources res = RuntimeEnvironment.getApplication().getResources();
		for (Class<?> typeClass : R.class.getDeclaredClasses()) {
			for (Field f : typeClass.getFields()) {
				int id = f.getInt(null);
				String entry;
				try {
					entry = res.getResourceEntryName(id);
				} catch (Resources.NotFoundException notDefined) {
					continue;
				}
				assertEquals(typeClass.getSimpleName() + "/" + f.getName(), f.getName(), entry.replace('.', '_'));
			}
		}
	}
}
