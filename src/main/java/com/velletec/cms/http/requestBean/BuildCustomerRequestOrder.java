/*
 * Customer-creation request for an order. It adds delivery items, buyer details and a next remind
 * time to the shared base fields. DeliveryItem describes one vehicle line of the delivery.
 */
package com.velletec.cms.http.requestBean;

import java.util.ArrayList;

public class BuildCustomerRequestOrder extends BuildCustomerRequestBase {
	/**
	 * These fields have no access modifier, so classes in this package can read them without the
	 * getters.
	 */
	ArrayList<DeliveryItem> DeliveryInfo;

	String Buyer;
	String BuyerIdentityCard;
	/**
	 * BuyerType is an Integer and stays null until set, whereas the int BuyerGender defaults to 0.
	 */
	Integer BuyerType ;
	String BuyerPhoneNumber;

	int BuyerGender;
	/**
	 * Defaults to 0 when no reminder time is given.
	 */
	private long NextRemindTime;

	public ArrayList<DeliveryItem> getDeliveryInfo() {
		return DeliveryInfo;
	}

	public void setDeliveryInfo(ArrayList<DeliveryItem> deliveryInfo) {
		DeliveryInfo = deliveryInfo;
	}

	public String getBuyer() {
		return Buyer;
	}

	public void setBuyer(String buyer) {
		Buyer = buyer;
	}

	public String getBuyerPhoneNumber() {
		return BuyerPhoneNumber;
	}

	public void setBuyerPhoneNumber(String buyerPhoneNumber) {
		BuyerPhoneNumber = buyerPhoneNumber;
	}

	public int getBuyerGender() {
		return BuyerGender;
	}

	public void setBuyerGender(int buyerGender) {
		BuyerGender = buyerGender;
	}

	public long getNextRemindTime() {
		return NextRemindTime;
	}

	public void setNextRemindTime(long nextRemindTime) {
		NextRemindTime = nextRemindTime;
	}

	public Integer getBuyerType() {
		return BuyerType;
	}

	public void setBuyerType(Integer buyerType) {
		BuyerType = buyerType;
	}

	public String getBuyerIdentityCard() {
		return BuyerIdentityCard;
	}

	public void setBuyerIdentityCard(String buyerIdentityCard) {
		BuyerIdentityCard = buyerIdentityCard;
	}

	/**
	 * Static nested class, so items can be built without an order instance. All four ints default
	 * to 0, and Price as an int cannot hold fractional amounts.
	 */
	public static class DeliveryItem {
		private int CarTypeId;
		private int TransferType;
		private int Price;
		private int PaymentMethod;

		public int getCarTypeId() {
			return CarTypeId;
		}

		public void setCarTypeId(int carTypeId) {
			CarTypeId = carTypeId;
		}

		public int getTransferType() {
			return TransferType;
		}

		public void setTransferType(int transferType) {
			TransferType = transferType;
		}

		public int getPrice() {
			return Price;
		}

		public void setPrice(int price) {
			Price = price;
		}

		public int getPaymentMethod() {
			return PaymentMethod;
		}

		public void setPaymentMethod(int paymentMethod) {
			PaymentMethod = paymentMethod;
		}
	}
}
