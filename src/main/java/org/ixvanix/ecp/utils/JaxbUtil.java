/*
 * Reads the XML file at a path into a JAXB element of the requested type, building a fresh JAXB
 * context for that type on every call.
 */
package org.ixvanix.ecp.utils;

import java.nio.file.Files;
import java.nio.file.Path;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBElement;
import javax.xml.bind.JAXBException;
import javax.xml.transform.stream.StreamSource;

public class JaxbUtil {
	/**
	 * Null when there is no file at the path.
	 */
	public static JAXBElement<?> unmarshal(Path path, Class<?> type) throws JAXBException {
		if (path == null || !Files.isRegularFile(path)) {
			return null;
		}
		// Unmarshalling with the declared type lets the root element be read even when the type
		// carries no XmlRootElement annotation.
		return JAXBContext.newInstance(type).createUnmarshaller().unmarshal(new StreamSource(path.toFile()), type);
	}
}
