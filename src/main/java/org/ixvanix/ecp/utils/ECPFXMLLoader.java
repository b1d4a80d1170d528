package org.ixvanix.ecp.utils;

import java.lang.reflect.Constructor;
import java.net.URL;

import javafx.fxml.FXMLLoader;

/**
 * FXML loader of the panel. With a class, that class is the controller (the FXML names none); with
 * arguments, the controller named by the FXML is made with the constructor that takes them.
 */
public class ECPFXMLLoader extends FXMLLoader {

	public ECPFXMLLoader(URL location) {
		super(location);
	}

	public ECPFXMLLoader(URL location, Class<?> controller) {
		super(location);
		// With no arguments, create uses the controller's public no-argument constructor.
		setController(create(controller));
	}

	public ECPFXMLLoader(URL location, Object... ctorArgs) {
		super(location);
		setControllerFactory(type -> create(type, ctorArgs));
	}

	private static Object create(Class<?> type, Object... args) {
		try {
			// The first public constructor with a matching parameter count is used, whatever its
			// types. Argument types that don't fit make newInstance throw
			// IllegalArgumentException, which is not wrapped.
			for (Constructor<?> ctor : type.getConstructors()) {
				if (ctor.getParameterCount() == args.length) {
					return ctor.newInstance(args);
				}
			}
			throw new IllegalArgumentException("No constructor of " + type.getName() + " takes " + args.length + " arguments");
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException("Cannot make controller " + type.getName(), e);
		}
	}
}
