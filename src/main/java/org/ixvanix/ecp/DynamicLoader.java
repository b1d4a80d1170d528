/*
 * Builds a chain of URL class loaders over the plugin JARs once, when the class loads, and hands
 * out the last one built. Its getResource looks in its own JAR before asking its parent, which
 * reverses the usual parent-first order for resources only.
 */
package org.ixvanix.ecp;

import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Path;

import org.ixvanix.ecp.utils.FilePath;

public class DynamicLoader extends URLClassLoader {

	private static ClassLoader youngestLoader = null;

	static {
		Path parentJarPath = FilePath.getInstance().getParentJARPath();
		Path jarPath = FilePath.getInstance().getPluginJARPath();

		try {
			if (parentJarPath != null) {
				// When a parent JAR is configured, the plugin loader delegates to a loader over
				// that JAR, so the plugin can see the parent JAR's classes.
				ClassLoader parentLoader = new DynamicLoader(new URL[] { parentJarPath.toUri().toURL() });
				youngestLoader = new DynamicLoader(new URL[] { jarPath.toUri().toURL() }, parentLoader);
			} else {
				youngestLoader = new DynamicLoader(new URL[] { jarPath.toUri().toURL() });
			}

		} catch (MalformedURLException e) {
			e.printStackTrace();
			// With assertions enabled, this throws before the exit runs; otherwise a bad path ends
			// the process with status -1.
			assert false;
			System.exit(-1);
		}
	}

	private DynamicLoader(URL[] urls) {
		super(urls);
	}

	private DynamicLoader(URL[] urls, ClassLoader parent) {
		super(urls, parent);

	}

	public static ClassLoader getClassLoader() {
		return youngestLoader;
	}

	@Override
	public URL getResource(String name) {
		URL url = findResource(name);
		if (url != null) {
			return url;
		}

		return super.getResource(name);
	}

}
