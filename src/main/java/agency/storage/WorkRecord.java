/*
 * Holds one database row as plain mutable state: a reader sets whichever fields its table has
 * through the setters, and screen code reads them back through the matching getters. Nothing is
 * computed, checked or converted in between. Seven int fields carry row ids, and every other
 * column is kept as a String, including counts, amounts and ratings, so any arithmetic needs the
 * caller to parse the text first. A field no reader set keeps Java's default, 0 for the ints and
 * null for the Strings. Because all tables share this one class, most fields of any single
 * instance stay unset.
 */
package agency.storage;

/**
 * One row of any of AgencyDatabaseHelper's nine tables, filled by its readers and read by
 * MainActivity. Each table's row_id has its own field; the houseNumber column is the ward name.
 */
public class WorkRecord {
	/**
	 * General row id. Like every int field here it reads 0 until set, so a record whose reader
	 * never filled it cannot be told apart from a row whose id really is 0.
	 */
	private int id;
	/**
	 * The per-table ids are separate fields from id. On a record where only setFeedbackId was
	 * called, getId still returns 0, not the feedback row's id.
	 */
	private int agencyId;
	private int workId;
	private int feedbackId;
	private int comparisonId;
	private int dailyReturnId;
	private int schoolId;
	/**
	 * Filled from the houseNumber column, per the class comment. It is separate from wardNumber,
	 * and filling one leaves the other null.
	 */
	private String wardName;
	private String agency;
	private String agencyCode;
	private String agencyPlace;
	private String agentMobile;
	/**
	 * Kept as text like the other quantities (copies, mbCopies, mmCopies, totalSupply, noOfShops).
	 * A value such as "4000" is stored exactly as given, with no check that it is numeric.
	 */
	private String amount;
	private String channelBlock;
	private String channelNo;
	private String channelProvider;
	private String channelType;
	private String clientName;
	private String comments;
	private String contactMobile;
	private String contactName;
	private String contactPerson;
	private String copies;
	private String currentProducts;
	private String customerAddress;
	private String customerBlock;
	private String customerCmp;
	private String customerEmail;
	private String customerMobile;
	private String customerName;
	private String customerOccupation;
	private String customerPin;
	private String customerReligion;
	private String customerTaluk;
	private String customerType;
	private String dailyReturn;
	private String deliveryTime;
	private String feedback;
	private String firstPref;
	/**
	 * Stored as one string, not as two numbers; the tags built elsewhere in these files have the
	 * form "latitude,longitude", e.g. "10.5,76.25".
	 */
	private String gpsTag;
	private String landLine;
	private String mani;
	private String manoramaAgency;
	private String manoramaAgent;
	private String mbCopies;
	private String mbNews;
	private String mmCopies;
	private String nature;
	private String newProducts;
	private String newSubscription;
	private String newsMedium;
	private String noOfShops;
	private String period;
	private String place;
	private String purpose;
	/**
	 * Text as well, e.g. "5" in the feedback uploads, so ordering or averaging ratings needs
	 * parsing first.
	 */
	private String rating;
	private String receipt;
	private String remarks;
	private String samayam;
	/**
	 * scheme, schemeNo and schemeNos are three independent fields: setting one never touches the
	 * others, so a reader must fill the one its column maps to.
	 */
	private String scheme;
	private String schemeNo;
	private String schemeNos;
	private String school;
	private String secondPref;
	private String shopCopy;
	private String slab;
	private String sponsor;
	private String sponsorMobile;
	/**
	 * Kept in whatever text format the caller supplies; nothing here parses it or compares it as a
	 * date.
	 */
	private String startDate;
	private String thirdPref;
	private String totalSupply;
	private String unit;
	private String wardNumber;
	private String wef;

	/**
	 * Each setter stores its argument as it is, with no trimming, null check or copy, and the last
	 * call wins; each getter returns exactly that value. A null passed in comes back as null, and
	 * concatenating it into text yields the four letters null.
	 */
	public void setId(int id) { this.id = id; }
	public int getId() { return id; }
	public void setAgencyId(int agencyId) { this.agencyId = agencyId; }
	public int getAgencyId() { return agencyId; }
	public void setWorkId(int workId) { this.workId = workId; }
	public int getWorkId() { return workId; }
	/**
	 * feedbackId, like comparisonId, dailyReturnId and schoolId, has a String namesake (feedback,
	 * dailyReturn, school) that holds column text. The int and the String are separate fields, and
	 * filling one leaves the other at its default.
	 */
	public void setFeedbackId(int feedbackId) { this.feedbackId = feedbackId; }
	public int getFeedbackId() { return feedbackId; }
	public void setComparisonId(int comparisonId) { this.comparisonId = comparisonId; }
	public int getComparisonId() { return comparisonId; }
	public void setDailyReturnId(int dailyReturnId) { this.dailyReturnId = dailyReturnId; }
	public int getDailyReturnId() { return dailyReturnId; }
	public void setSchoolId(int schoolId) { this.schoolId = schoolId; }
	public int getSchoolId() { return schoolId; }
	/**
	 * Pairs follow the field order, setter before getter, so adding a column means adding one
	 * field and both of its methods.
	 */
	public void setWardName(String wardName) { this.wardName = wardName; }
	public String getWardName() { return wardName; }
	public void setAgency(String agency) { this.agency = agency; }
	public String getAgency() { return agency; }
	public void setAgencyCode(String agencyCode) { this.agencyCode = agencyCode; }
	public String getAgencyCode() { return agencyCode; }
	public void setAgencyPlace(String agencyPlace) { this.agencyPlace = agencyPlace; }
	public String getAgencyPlace() { return agencyPlace; }
	public void setAgentMobile(String agentMobile) { this.agentMobile = agentMobile; }
	public String getAgentMobile() { return agentMobile; }
	public void setAmount(String amount) { this.amount = amount; }
	public String getAmount() { return amount; }
	public void setChannelBlock(String channelBlock) { this.channelBlock = channelBlock; }
	public String getChannelBlock() { return channelBlock; }
	public void setChannelNo(String channelNo) { this.channelNo = channelNo; }
	public String getChannelNo() { return channelNo; }
	public void setChannelProvider(String channelProvider) { this.channelProvider = channelProvider; }
	public String getChannelProvider() { return channelProvider; }
	public void setChannelType(String channelType) { this.channelType = channelType; }
	public String getChannelType() { return channelType; }
	public void setClientName(String clientName) { this.clientName = clientName; }
	public String getClientName() { return clientName; }
	public void setComments(String comments) { this.comments = comments; }
	public String getComments() { return comments; }
	public void setContactMobile(String contactMobile) { this.contactMobile = contactMobile; }
	public String getContactMobile() { return contactMobile; }
	public void setContactName(String contactName) { this.contactName = contactName; }
	public String getContactName() { return contactName; }
	public void setContactPerson(String contactPerson) { this.contactPerson = contactPerson; }
	public String getContactPerson() { return contactPerson; }
	public void setCopies(String copies) { this.copies = copies; }
	public String getCopies() { return copies; }
	public void setCurrentProducts(String currentProducts) { this.currentProducts = currentProducts; }
	public String getCurrentProducts() { return currentProducts; }
	public void setCustomerAddress(String customerAddress) { this.customerAddress = customerAddress; }
	public String getCustomerAddress() { return customerAddress; }
	public void setCustomerBlock(String customerBlock) { this.customerBlock = customerBlock; }
	public String getCustomerBlock() { return customerBlock; }
	public void setCustomerCmp(String customerCmp) { this.customerCmp = customerCmp; }
	public String getCustomerCmp() { return customerCmp; }
	public void setCustomerEmail(String customerEmail) { this.customerEmail = customerEmail; }
	public String getCustomerEmail() { return customerEmail; }
	public void setCustomerMobile(String customerMobile) { this.customerMobile = customerMobile; }
	public String getCustomerMobile() { return customerMobile; }
	public void setCustomerName(String customerName) { this.customerName = customerName; }
	public String getCustomerName() { return customerName; }
	public void setCustomerOccupation(String customerOccupation) { this.customerOccupation = customerOccupation; }
	public String getCustomerOccupation() { return customerOccupation; }
	public void setCustomerPin(String customerPin) { this.customerPin = customerPin; }
	public String getCustomerPin() { return customerPin; }
	public void setCustomerReligion(String customerReligion) { this.customerReligion = customerReligion; }
	public String getCustomerReligion() { return customerReligion; }
	public void setCustomerTaluk(String customerTaluk) { this.customerTaluk = customerTaluk; }
	public String getCustomerTaluk() { return customerTaluk; }
	public void setCustomerType(String customerType) { this.customerType = customerType; }
	public String getCustomerType() { return customerType; }
	public void setDailyReturn(String dailyReturn) { this.dailyReturn = dailyReturn; }
	public String getDailyReturn() { return dailyReturn; }
	public void setDeliveryTime(String deliveryTime) { this.deliveryTime = deliveryTime; }
	public String getDeliveryTime() { return deliveryTime; }
	public void setFeedback(String feedback) { this.feedback = feedback; }
	public String getFeedback() { return feedback; }
	public void setFirstPref(String firstPref) { this.firstPref = firstPref; }
	public String getFirstPref() { return firstPref; }
	public void setGpsTag(String gpsTag) { this.gpsTag = gpsTag; }
	public String getGpsTag() { return gpsTag; }
	public void setLandLine(String landLine) { this.landLine = landLine; }
	public String getLandLine() { return landLine; }
	public void setMani(String mani) { this.mani = mani; }
	public String getMani() { return mani; }
	public void setManoramaAgency(String manoramaAgency) { this.manoramaAgency = manoramaAgency; }
	public String getManoramaAgency() { return manoramaAgency; }
	public void setManoramaAgent(String manoramaAgent) { this.manoramaAgent = manoramaAgent; }
	public String getManoramaAgent() { return manoramaAgent; }
	public void setMbCopies(String mbCopies) { this.mbCopies = mbCopies; }
	public String getMbCopies() { return mbCopies; }
	public void setMbNews(String mbNews) { this.mbNews = mbNews; }
	public String getMbNews() { return mbNews; }
	public void setMmCopies(String mmCopies) { this.mmCopies = mmCopies; }
	public String getMmCopies() { return mmCopies; }
	public void setNature(String nature) { this.nature = nature; }
	public String getNature() { return nature; }
	public void setNewProducts(String newProducts) { this.newProducts = newProducts; }
	public String getNewProducts() { return newProducts; }
	public void setNewSubscription(String newSubscription) { this.newSubscription = newSubscription; }
	public String getNewSubscription() { return newSubscription; }
	public void setNewsMedium(String newsMedium) { this.newsMedium = newsMedium; }
	public String getNewsMedium() { return newsMedium; }
	public void setNoOfShops(String noOfShops) { this.noOfShops = noOfShops; }
	public String getNoOfShops() { return noOfShops; }
	public void setPeriod(String period) { this.period = period; }
	public String getPeriod() { return period; }
	public void setPlace(String place) { this.place = place; }
	public String getPlace() { return place; }
	public void setPurpose(String purpose) { this.purpose = purpose; }
	public String getPurpose() { return purpose; }
	public void setRating(String rating) { this.rating = rating; }
	public String getRating() { return rating; }
	public void setReceipt(String receipt) { this.receipt = receipt; }
	public String getReceipt() { return receipt; }
	public void setRemarks(String remarks) { this.remarks = remarks; }
	public String getRemarks() { return remarks; }
	public void setSamayam(String samayam) { this.samayam = samayam; }
	public String getSamayam() { return samayam; }
	public void setScheme(String scheme) { this.scheme = scheme; }
	public String getScheme() { return scheme; }
	public void setSchemeNo(String schemeNo) { this.schemeNo = schemeNo; }
	public String getSchemeNo() { return schemeNo; }
	public void setSchemeNos(String schemeNos) { this.schemeNos = schemeNos; }
	public String getSchemeNos() { return schemeNos; }
	public void setSchool(String school) { this.school = school; }
	public String getSchool() { return school; }
	public void setSecondPref(String secondPref) { this.secondPref = secondPref; }
	public String getSecondPref() { return secondPref; }
	public void setShopCopy(String shopCopy) { this.shopCopy = shopCopy; }
	public String getShopCopy() { return shopCopy; }
	public void setSlab(String slab) { this.slab = slab; }
	public String getSlab() { return slab; }
	/**
	 * sponsor, sponsorMobile, school, copies, amount and receipt share their names with the keys
	 * posted for a school scheme in ServerTest, which helps when matching a record to an upload.
	 * Nothing here enforces that pairing.
	 */
	public void setSponsor(String sponsor) { this.sponsor = sponsor; }
	public String getSponsor() { return sponsor; }
	public void setSponsorMobile(String sponsorMobile) { this.sponsorMobile = sponsorMobile; }
	public String getSponsorMobile() { return sponsorMobile; }
	public void setStartDate(String startDate) { this.startDate = startDate; }
	public String getStartDate() { return startDate; }
	public void setThirdPref(String thirdPref) { this.thirdPref = thirdPref; }
	public String getThirdPref() { return thirdPref; }
	public void setTotalSupply(String totalSupply) { this.totalSupply = totalSupply; }
	public String getTotalSupply() { return totalSupply; }
	public void setUnit(String unit) { this.unit = unit; }
	public String getUnit() { return unit; }
	public void setWardNumber(String wardNumber) { this.wardNumber = wardNumber; }
	public String getWardNumber() { return wardNumber; }
	public void setWef(String wef) { this.wef = wef; }
	public String getWef() { return wef; }
}
