/**
 * Puts every class here in one namespace, with qualified child elements.
 */
@XmlSchema(namespace = "http://www.ixvanix.org/em", elementFormDefault = XmlNsForm.QUALIFIED)
package org.ixvanix.ecp.vminfo.xml;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
