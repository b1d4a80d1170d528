/**
 * Binds all elements of this package to one namespace, with local elements qualified.
 */
@XmlSchema(namespace = "http://www.ixvanix.org/ecp", elementFormDefault = XmlNsForm.QUALIFIED)
package org.ixvanix.ecp.ecpinfo.xmls;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
