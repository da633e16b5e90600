// Stand-in for ksoap2-android's SoapObject: an element with its namespace, name and ordered
// child properties. A reply element with children prints as name{Child=value; ...}.
package org.ksoap2.serialization;

import java.util.Vector;

public class SoapObject {
	final String namespace;
	final String name;
	final Vector<PropertyInfo> properties = new Vector<PropertyInfo>();

	public SoapObject(String namespace, String name) {
		this.namespace = namespace;
		this.name = name;
	}

	public SoapObject addProperty(PropertyInfo property) {
		properties.add(property);
		return this;
	}

	/**
	 * Leaves the type unset; ksoap2 sets it from the value's class, or Object for null.
	 */
	public SoapObject addProperty(String name, Object value) {
		PropertyInfo property = new PropertyInfo();
		property.setName(name);
		property.setValue(value);
		return addProperty(property);
	}

	@Override
	public String toString() {
		StringBuilder texto = new StringBuilder(name + "{");
		for (PropertyInfo property : properties)
			texto.append(property.name).append('=').append(property.value).append("; ");
		return texto.append('}').toString();
	}
}
