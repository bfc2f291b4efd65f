/*
 * Holds one event record as plain Strings in two groups. One group has booking and ticket details
 * with the booking customer's contact; the other has the event's own details such as organiser,
 * title, place, dates and contact. Each of the two filled constructors sets only one group and
 * leaves the other null, so a complete record needs the setters after construction. Every value,
 * including prices, counts, coordinates and dates, stays unparsed text.
 */
package com.cyravan.redsix.Model;

public class Eventmodel
{
/**
 * All fields are private Strings with no default, so each is null until a constructor or setter
 * assigns it.
 */
private String IsBookingNeeded,TicketPrice,TicketsAvailable,TicketsPerPerson,
        CustomerName,CustomerEmail,CustomerMobile,TicketsBooked,TicketsSoldOut,BookingAvailable,MerchantId,MerchantStoreId,CustomerId,
        EventId,OrganisationName,EventTitle,Description,EventImage,Location,Latitude,Longitude,StartDate,EndDate,ContactPerson,ContactEmail,ContactPhone,
        EventTypeId,EventTypeName,Status,CreatedDate,ModifiedDate;

    /**
     * Returns the stored text unchanged; a caller treating it as a yes/no flag must compare
     * strings itself.
     */
    public String getIsBookingNeeded() {
        return IsBookingNeeded;
    }

    public void setIsBookingNeeded(String isBookingNeeded) {
        IsBookingNeeded = isBookingNeeded;
    }

    /**
     * Ticket price is text, so any total built from it and a ticket count must be parsed and
     * computed by the caller.
     */
    public String getTicketPrice() {
        return TicketPrice;
    }

    public void setTicketPrice(String ticketPrice) {
        TicketPrice = ticketPrice;
    }

    /**
     * TicketsAvailable, TicketsPerPerson, TicketsBooked and TicketsSoldOut are independent
     * strings; nothing here keeps them consistent with one another.
     */
    public String getTicketsAvailable() {
        return TicketsAvailable;
    }

    public void setTicketsAvailable(String ticketsAvailable) {
        TicketsAvailable = ticketsAvailable;
    }

    public String getTicketsPerPerson() {
        return TicketsPerPerson;
    }

    public void setTicketsPerPerson(String ticketsPerPerson) {
        TicketsPerPerson = ticketsPerPerson;
    }

    public String getCustomerName() {
        return CustomerName;
    }

    public void setCustomerName(String customerName) {
        CustomerName = customerName;
    }

    public String getCustomerEmail() {
        return CustomerEmail;
    }

    public void setCustomerEmail(String customerEmail) {
        CustomerEmail = customerEmail;
    }

    public String getCustomerMobile() {
        return CustomerMobile;
    }

    public void setCustomerMobile(String customerMobile) {
        CustomerMobile = customerMobile;
    }

    public String getTicketsBooked() {
        return TicketsBooked;
    }

    public void setTicketsBooked(String ticketsBooked) {
        TicketsBooked = ticketsBooked;
    }

    public String getTicketsSoldOut() {
        return TicketsSoldOut;
    }

    public void setTicketsSoldOut(String ticketsSoldOut) {
        TicketsSoldOut = ticketsSoldOut;
    }

    /**
     * BookingAvailable is separate from IsBookingNeeded and TicketsSoldOut; each is set on its
     * own, and none is derived from the others here.
     */
    public String getBookingAvailable() {
        return BookingAvailable;
    }

    public void setBookingAvailable(String bookingAvailable) {
        BookingAvailable = bookingAvailable;
    }

    /**
     * Fills only the ten booking and customer fields, in this order: booking needed, ticket price,
     * tickets available, per person, customer name, email, mobile, tickets booked, sold out,
     * booking available. Merchant ids, customer id and all event details stay null.
     */
    public Eventmodel(String isBookingNeeded, String ticketPrice, String ticketsAvailable, String ticketsPerPerson, String customerName, String customerEmail, String customerMobile, String ticketsBooked, String ticketsSoldOut, String bookingAvailable) {
        IsBookingNeeded = isBookingNeeded;
        TicketPrice = ticketPrice;
        TicketsAvailable = ticketsAvailable;
        TicketsPerPerson = ticketsPerPerson;
        CustomerName = customerName;
        CustomerEmail = customerEmail;
        CustomerMobile = customerMobile;
        TicketsBooked = ticketsBooked;
        TicketsSoldOut = ticketsSoldOut;
        BookingAvailable = bookingAvailable;
    }



/**
 * Leaves every field null, to be filled one at a time through setters.
 */
public Eventmodel()
{

}

    public String getMerchantId() {
        return MerchantId;
    }

    public void setMerchantId(String merchantId) {
        MerchantId = merchantId;
    }

    public String getMerchantStoreId() {
        return MerchantStoreId;
    }

    public void setMerchantStoreId(String merchantStoreId) {
        MerchantStoreId = merchantStoreId;
    }

    /**
     * CustomerId belongs to the event-detail constructor, not the booking one, so a record built
     * with a customer name and email still has a null id.
     */
    public String getCustomerId() {
        return CustomerId;
    }

    public void setCustomerId(String customerId) {
        CustomerId = customerId;
    }

    public String getEventId() {
        return EventId;
    }

    public void setEventId(String eventId) {
        EventId = eventId;
    }

    public String getOrganisationName() {
        return OrganisationName;
    }

    public void setOrganisationName(String organisationName) {
        OrganisationName = organisationName;
    }

    public String getEventTitle() {
        return EventTitle;
    }

    public void setEventTitle(String eventTitle) {
        EventTitle = eventTitle;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public String getEventImage() {
        return EventImage;
    }

    public void setEventImage(String eventImage) {
        EventImage = eventImage;
    }

    public String getLocation() {
        return Location;
    }

    public void setLocation(String location) {
        Location = location;
    }

    /**
     * Latitude and Longitude are kept as text; convert them to numbers before any distance or map
     * use, handling null and malformed values.
     */
    public String getLatitude() {
        return Latitude;
    }

    public void setLatitude(String latitude) {
        Latitude = latitude;
    }

    public String getLongitude() {
        return Longitude;
    }

    public void setLongitude(String longitude) {
        Longitude = longitude;
    }

    /**
     * Dates are unparsed strings, so comparing StartDate with EndDate as text only orders them
     * correctly if their format sorts lexically.
     */
    public String getStartDate() {
        return StartDate;
    }

    public void setStartDate(String startDate) {
        StartDate = startDate;
    }

    public String getEndDate() {
        return EndDate;
    }

    public void setEndDate(String endDate) {
        EndDate = endDate;
    }

    public String getContactPerson() {
        return ContactPerson;
    }

    public void setContactPerson(String contactPerson) {
        ContactPerson = contactPerson;
    }

    public String getContactEmail() {
        return ContactEmail;
    }

    public void setContactEmail(String contactEmail) {
        ContactEmail = contactEmail;
    }

    public String getContactPhone() {
        return ContactPhone;
    }

    public void setContactPhone(String contactPhone) {
        ContactPhone = contactPhone;
    }

    public String getEventTypeId() {
        return EventTypeId;
    }

    public void setEventTypeId(String eventTypeId) {
        EventTypeId = eventTypeId;
    }

    public String getEventTypeName() {
        return EventTypeName;
    }

    public void setEventTypeName(String eventTypeName) {
        EventTypeName = eventTypeName;
    }

    /**
     * Status is free text; this class defines no allowed values.
     */
    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public String getCreatedDate() {
        return CreatedDate;
    }

    public void setCreatedDate(String createdDate) {
        CreatedDate = createdDate;
    }

    public String getModifiedDate() {
        return ModifiedDate;
    }

    public void setModifiedDate(String modifiedDate) {
        ModifiedDate = modifiedDate;
    }

    /**
     * Fills the twenty-one event-detail fields in the order of their parameters, from merchant id
     * through modified date; the ten booking and customer fields stay null. Adjacent Strings such
     * as latitude and longitude, or start and end date, can be swapped without a compile error, so
     * check the call order when editing.
     */
    public Eventmodel(String merchantId, String merchantStoreId, String customerId, String eventId, String organisationName, String eventTitle, String description, String eventImage, String location, String latitude, String longitude, String startDate, String endDate, String contactPerson, String contactEmail, String contactPhone, String eventTypeId, String eventTypeName, String status, String createdDate, String modifiedDate) {
        MerchantId = merchantId;
        MerchantStoreId = merchantStoreId;
        CustomerId = customerId;
        EventId = eventId;
        OrganisationName = organisationName;
        EventTitle = eventTitle;
        Description = description;
        EventImage = eventImage;
        Location = location;
        Latitude = latitude;
        Longitude = longitude;
        StartDate = startDate;
        EndDate = endDate;
        ContactPerson = contactPerson;
        ContactEmail = contactEmail;
        ContactPhone = contactPhone;
        EventTypeId = eventTypeId;
        EventTypeName = eventTypeName;
        Status = status;
        CreatedDate = createdDate;
        ModifiedDate = modifiedDate;
    }


}
