/*
 * SAX handler that turns an XML list of organization elements into SalesforceOrganization objects,
 * each with an OrganizationSettings attached. Start tags create the current organization or
 * settings object, character data collects in a buffer, and end tags copy the cleaned text into
 * the field whose element name matches and then clear the buffer. Organizations are appended to
 * the list at their end tag. Read the result with getOrganizations after parsing; each parse
 * starts a new list.
 */
package com.jalvovel.zenvovia.business;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class ParseOrganizationHandler extends DefaultHandler {
    /**
     * Element names are compared with localName, which SAX fills in only when the parser is
     * namespace-aware.
     */
    private final String START_ORGANIZATION = "SalesforceOrganization";
    private final String ORGANIZATION_ID = "Id";
    private final String ORGANIZATION_NAME = "Name";
    private final String ORGANIZATION_TIME = "TimeCreate";
    private final String ORGANIZATION_SALES_ID = "SalesforceId";
    private final String ORGANIZATION_DEFULAT = "IsDefault";
    private final String ORGANIZATION_DELETE = "CanDelete";

    private final String START_SETTINGS = "Settings";
    private final String SETTING_CANEMAIL = "AllowEmail";
    private final String SETTING_CANDOWNLOAD = "AllowDownload";
    private final String SETTING_CANPOST = "AllowPostToChatter";
    private final String SETTING_CANSAVE = "AllowSaveAttachment";
    private final String SETTING_CANCREATE_DELIVERY = "AllowCreateContentDelivery";
    private final String SETTING_CANCREATE_CONTENT = "AllowCreateContent";
    private final String SETTING_CANLOG_ACTIVITY = "AllowLogActivity";

    /**
     * The organization and settings now being filled; each matching start tag replaces them with
     * new objects.
     */
    SalesforceOrganization organization;
    OrganizationSettings organizationSettings;
    ArrayList<SalesforceOrganization> organizations;

    /**
     * Text is buffered because SAX may split one element's content across several characters()
     * calls.
     */
    private StringBuffer tempSB;

    public ParseOrganizationHandler() {
        tempSB = new StringBuffer();
    }

    @Override
    public void characters(char[] ch, int start, int length) throws SAXException {
        tempSB.append(ch, start, length);
    }

    @Override
    public void endDocument() throws SAXException {
        super.endDocument();
    }

    @Override
    public void endElement(String uri, String localName, String gName) throws SAXException {
        // Trims, then strips every newline, carriage return and tab, so "\n  true\t" becomes
        // "true".
        String val = tempSB.toString().trim().replace("\n", "").replace("\r", "").replace("\t", "");

        // Children's end tags arrive before the organization's own end tag, so its fields are
        // already set when it is added.
        if (localName.equals(START_ORGANIZATION)) {
            // finish organization and add to list of organization
            organizations.add(organization);
        } else if (localName.equals(ORGANIZATION_ID)) {
            organization.set_id(val);
        } else if (localName.equals(ORGANIZATION_NAME)) {
            organization.setName(val);
        } else if (localName.equals(ORGANIZATION_TIME)) {
            organization.setTimeCreate(val);
        } else if (localName.equals(ORGANIZATION_SALES_ID)) {
            organization.setSalesforceId(val);
        } else if (localName.equals(ORGANIZATION_DEFULAT)) {
            // Boolean.valueOf gives true only for "true" in any case; "TRUE" gives true, while
            // "yes" or "1" give false.
            organization.setIsDefault(Boolean.valueOf(val));
        } else if (localName.equals(ORGANIZATION_DELETE)) {
            organization.setCanDelete(Boolean.valueOf(val));
        } else if (localName.equals(START_SETTINGS)) {
            // The child flag elements end before Settings does, so the attached object already
            // holds their values.
            organization.setSettings(organizationSettings);
        }   // under SETTINGS
        else if (localName.equals(SETTING_CANEMAIL)) {
            organizationSettings.setAllowEmail(Boolean.valueOf(val));
        } else if (localName.equals(SETTING_CANDOWNLOAD)) {
            organizationSettings.setAllowDownload(Boolean.valueOf(val));
        } else if (localName.equals(SETTING_CANPOST)) {
            organizationSettings.setAllowPostToChatter(Boolean.valueOf(val));
        } else if (localName.equals(SETTING_CANSAVE)) {
            organizationSettings.setAllowSaveAttachment(Boolean.valueOf(val));
        } else if (localName.equals(SETTING_CANCREATE_DELIVERY)) {
            organizationSettings.setAllowCreateContentDelivery(Boolean.valueOf(val));
        } else if (localName.equals(SETTING_CANCREATE_CONTENT)) {
            organizationSettings.setAllowCreateContent(Boolean.valueOf(val));
        } else if (localName.equals(SETTING_CANLOG_ACTIVITY)) {
            organizationSettings.setAllowLogActivity(Boolean.valueOf(val));
        }

        // Clearing here also drops whitespace gathered between tags, so the next element's value
        // starts empty.
        tempSB.setLength(0);
    }

    public ArrayList<SalesforceOrganization> getOrganizations() {
        return organizations;
    }

    /**
     * A later parse replaces this list, since startDocument creates a new one.
     */
    public void setOrganizations(ArrayList<SalesforceOrganization> organizations) {
        this.organizations = organizations;
    }

    @Override
    public void startDocument() throws SAXException {
        // A new list per document, so organizations from an earlier parse are not mixed in.
        organizations = new ArrayList<SalesforceOrganization>();
        super.startDocument();
    }

    @Override
    public void startElement(String namespaceURI, String localName, String gName, Attributes atts) throws SAXException {
        if (localName.equals(START_ORGANIZATION)) {
            organization = new SalesforceOrganization();
        } else if (localName.equals(START_SETTINGS)) {
            organizationSettings = new OrganizationSettings();
        }
    }

}
