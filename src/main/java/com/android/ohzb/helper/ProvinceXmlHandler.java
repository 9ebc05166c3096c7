/*
 * Builds a province, city and district tree from the region XML as SAX events arrive, taking each
 * element's name attribute and, for districts, also its zipcode. Start tags create the current
 * object of their level and end tags attach it to its parent. The nesting in the XML therefore
 * decides the tree, and a city or district outside a parent would find no current parent to attach
 * to.
 */
package com.android.ohzb.helper;

import com.android.ohzb.entity.region.City;
import com.android.ohzb.entity.region.District;
import com.android.ohzb.entity.region.Province;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class ProvinceXmlHandler extends DefaultHandler {

	private List<Province> provinces;
	private Province currentProvince;
	private City currentCity;
	private District currentDistrict;

	public ProvinceXmlHandler() {
		provinces = new ArrayList<Province>();
	}

	@Override
	public void startDocument() throws SAXException {
		super.startDocument();
	}

	@Override
	public void endDocument() throws SAXException {
		super.endDocument();
	}

	/**
	 * Each start tag replaces the current object of its level, and children that follow are added
	 * to this new object until its end tag.
	 */
	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
		if (qName.equals("province")) {
			currentProvince = new Province();
			currentProvince.setName(attributes.getValue("name"));
		} else if (qName.equals("city")) {
			currentCity = new City();
			currentCity.setName(attributes.getValue("name"));
		} else if (qName.equals("district")) {
			currentDistrict = new District(attributes.getValue("name"), attributes.getValue("zipcode"));
		}
	}

	@Override
	public void endElement(String uri, String localName, String qName) throws SAXException {
		// A province is added to the result only at its closing tag, after all its cities have
		// been attached.
		if (qName.equals("province")) {
			provinces.add(currentProvince);
		} else if (qName.equals("city")) {
			currentProvince.addCity(currentCity);
		} else if (qName.equals("district")) {
			currentCity.addDistrict(currentDistrict);
		}
	}

	public List<Province> getProvinces() {
		return provinces;
	}
}
