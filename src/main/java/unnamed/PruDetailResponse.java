/*
 * Carries one detail record that Gson maps from JSON and that Android passes between components as
 * a Parcelable. writeToParcel and the nested PruDetailResponseCreator share one binary layout, so
 * they must handle the same fields in the same order. Scalars and strings are written directly,
 * dependent and benefitType are written inline by their own writeToParcel and read back by their
 * CREATORs, and attachments are written as a count followed by each element. The constructor
 * rejects null for twelve of its parameters, and equals, hashCode and toString cover all
 * twenty-one instance fields.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import com.google.gson.annotations.SerializedName;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Collection;

public final class PruDetailResponse implements Parcelable {
	/**
	 * The Creator the Parcelable framework looks up to rebuild instances; every field it reads
	 * must stay in step with the order used by writeToParcel.
	 */
	public static final Parcelable.Creator CREATOR = (Parcelable.Creator)(new PruDetailResponseCreator());
	@SerializedName("pk")
	public int pk;
	@SerializedName("img")
	public String img;
	@SerializedName("display")
	public String display;
	@SerializedName("thumbnail")
	public String thumbnail;
	@SerializedName("user_name")
	public String userName;
	@SerializedName("dependent")
	public Dependent dependent;
	@SerializedName("status")
	public int status;
	@SerializedName("updated")
	public String updated;
	@SerializedName("created")
	public String created;
	@SerializedName("receipt_number")
	public String receiptNumber;
	@SerializedName("date_of_receipt")
	public String dateOfReceipt;
	@SerializedName("amount")
	public double amount;
	@SerializedName("units")
	public int units;
	@SerializedName("remarks")
	public String remarks;
	@SerializedName("benefit_type")
	public BenefitTypePru benefitType;
	@SerializedName("benefit_category")
	public String benefitCategory;
	@SerializedName("benefit_category_new")
	public String benefitCategoryNew;
	@SerializedName("benefit_description")
	public String benefitDescription;
	/**
	 * Mapped from the JSON key approver_remarks, so renaming the field does not change the key
	 * that is expected.
	 */
	@SerializedName("approver_remarks")
	public final String approveComments;
	@SerializedName("user_full_name")
	public final String user_full_name;
	/**
	 * Must be non-null before writeToParcel runs, since that method reads its size. The
	 * constructor accepts null here, while the Creator always passes a list, which may be empty.
	 */
	@SerializedName("attachments")
	public final ArrayList<PruAttachment> attachments;

	/**
	 * All twelve null checks run before any field is assigned, so a null in any checked parameter
	 * throws and no partly built object escapes. remarks, benefitCategory, benefitCategoryNew,
	 * benefitDescription and attachments are not checked and may be stored as null.
	 */
	public PruDetailResponse(int pk, String img, String display, String thumbnail, String userName, Dependent dependent, int status, String updated, String created, String receiptNumber, String dateOfReceipt, double amount, int units, String remarks, BenefitTypePru benefitType, String benefitCategory, String benefitCategoryNew, String benefitDescription, String approveComments, String user_full_name, ArrayList<PruAttachment> attachments) {
		super();
		Intrinsics.checkNotNullParameter(img, "img");
		Intrinsics.checkNotNullParameter(display, "display");
		Intrinsics.checkNotNullParameter(thumbnail, "thumbnail");
		Intrinsics.checkNotNullParameter(userName, "userName");
		Intrinsics.checkNotNullParameter(dependent, "dependent");
		Intrinsics.checkNotNullParameter(updated, "updated");
		Intrinsics.checkNotNullParameter(created, "created");
		Intrinsics.checkNotNullParameter(receiptNumber, "receiptNumber");
		Intrinsics.checkNotNullParameter(dateOfReceipt, "dateOfReceipt");
		Intrinsics.checkNotNullParameter(benefitType, "benefitType");
		Intrinsics.checkNotNullParameter(approveComments, "approveComments");
		Intrinsics.checkNotNullParameter(user_full_name, "user_full_name");
		this.pk = pk;
		this.img = img;
		this.display = display;
		this.thumbnail = thumbnail;
		this.userName = userName;
		this.dependent = dependent;
		this.status = status;
		this.updated = updated;
		this.created = created;
		this.receiptNumber = receiptNumber;
		this.dateOfReceipt = dateOfReceipt;
		this.amount = amount;
		this.units = units;
		this.remarks = remarks;
		this.benefitType = benefitType;
		this.benefitCategory = benefitCategory;
		this.benefitCategoryNew = benefitCategoryNew;
		this.benefitDescription = benefitDescription;
		this.approveComments = approveComments;
		this.user_full_name = user_full_name;
		this.attachments = attachments;
	}

	/**
	 * The write order below is the parcel layout. Adding, removing or reordering a field here
	 * needs the same change in createFromParcel, or every later read is shifted. flags is not
	 * passed on: nested objects always get 0.
	 */
	public void writeToParcel(Parcel parcel, int flags) {
		Intrinsics.checkNotNullParameter(parcel, "parcel");
		parcel.writeInt(this.pk);
		parcel.writeString(this.img);
		parcel.writeString(this.display);
		parcel.writeString(this.thumbnail);
		parcel.writeString(this.userName);
		// dependent is written inline through its own writeToParcel, with no class name before it,
		// so the reader must call Dependent.CREATOR at this exact position. A null dependent
		// throws here.
		this.dependent.writeToParcel(parcel, 0);
		parcel.writeInt(this.status);
		parcel.writeString(this.updated);
		parcel.writeString(this.created);
		parcel.writeString(this.receiptNumber);
		parcel.writeString(this.dateOfReceipt);
		parcel.writeDouble(this.amount);
		parcel.writeInt(this.units);
		parcel.writeString(this.remarks);
		// Uses the same inline scheme as dependent and is read back by BenefitTypePru.CREATOR.
		this.benefitType.writeToParcel(parcel, 0);
		parcel.writeString(this.benefitCategory);
		parcel.writeString(this.benefitCategoryNew);
		parcel.writeString(this.benefitDescription);
		parcel.writeString(this.approveComments);
		parcel.writeString(this.user_full_name);
		Collection attachmentList = (Collection)this.attachments;
		// The count goes first so the reader knows how many attachments follow. For example, two
		// attachments write 2, then the first attachment's fields, then the second's, in list
		// order.
		parcel.writeInt(attachmentList.size());

		for (Object element : attachmentList) {
			PruAttachment attachment = (PruAttachment)element;
			attachment.writeToParcel(parcel, 0);
		}

	}

	/**
	 * 0 declares that the parcel holds no file descriptors.
	 */
	public int describeContents() {
		return 0;
	}

	/**
	 * Compares every field. Strings and objects go through Intrinsics.areEqual, which treats two
	 * nulls as equal. amount uses Double.compare, so NaN equals NaN and 0.0 differs from -0.0,
	 * which matches the bit-based hash.
	 */
	public boolean equals(Object other) {
		if(this!=other){
			if(other instanceof PruDetailResponse){
				PruDetailResponse response = (PruDetailResponse)other;
				if(this.pk == response.pk && Intrinsics.areEqual(this.img, response.img) && Intrinsics.areEqual(this.display, response.display) && Intrinsics.areEqual(this.thumbnail, response.thumbnail) && Intrinsics.areEqual(this.userName, response.userName) && Intrinsics.areEqual(this.dependent, response.dependent) && this.status == response.status && Intrinsics.areEqual(this.updated, response.updated) && Intrinsics.areEqual(this.created, response.created) && Intrinsics.areEqual(this.receiptNumber, response.receiptNumber) && Intrinsics.areEqual(this.dateOfReceipt, response.dateOfReceipt) && Double.compare(this.amount, response.amount) == 0 && this.units == response.units && Intrinsics.areEqual(this.remarks, response.remarks) && Intrinsics.areEqual(this.benefitType, response.benefitType) && Intrinsics.areEqual(this.benefitCategory, response.benefitCategory) && Intrinsics.areEqual(this.benefitCategoryNew, response.benefitCategoryNew) && Intrinsics.areEqual(this.benefitDescription, response.benefitDescription) && Intrinsics.areEqual(this.approveComments, response.approveComments) && Intrinsics.areEqual(this.user_full_name, response.user_full_name) && Intrinsics.areEqual(this.attachments, response.attachments)){
					return true;
				}

				return false;
			}else{
				return false;
			}
		}else{
			return true;
		}
	}

	/**
	 * Folds the fields in declaration order as result * 31 + fieldHash, with null counting as 0,
	 * so any two objects equal under equals get the same value. Int overflow simply wraps.
	 */
	public int hashCode() {
		int result = this.pk;
		String text = this.img;
		int attachmentsHash = 0;
		result = result * 31 + (text != null ? text.hashCode() : 0);
		text = this.display;
		result = result * 31 + (text != null ? text.hashCode() : 0);
		text = this.thumbnail;
		result = result * 31 + (text != null ? text.hashCode() : 0);
		text = this.userName;
		result = result * 31 + (text != null ? text.hashCode() : 0);
		Dependent dependentValue = this.dependent;
		result = result * 31 + (dependentValue != null ? dependentValue.hashCode() : 0);
		result = result * 31 + this.status;
		text = this.updated;
		result = result * 31 + (text != null ? text.hashCode() : 0);
		text = this.created;
		result = result * 31 + (text != null ? text.hashCode() : 0);
		text = this.receiptNumber;
		result = result * 31 + (text != null ? text.hashCode() : 0);
		text = this.dateOfReceipt;
		result = result * 31 + (text != null ? text.hashCode() : 0);
		// Mixes the double the same way Double.hashCode does, by XORing the high and low 32 bits
		// of the raw bits. For 1.0 the bits are 0x3FF0000000000000 and the shift gives 0x3FF00000,
		// so the low int of the XOR is 0x3FF00000.
		long amountBits = Double.doubleToLongBits(this.amount);
		int amountHash = (int)(amountBits ^ amountBits >>> 32);
		result = result * 31 + amountHash;
		result = result * 31 + this.units;
		text = this.remarks;
		result = result * 31 + (text != null ? text.hashCode() : 0);
		BenefitTypePru benefitTypeValue = this.benefitType;
		result = result * 31 + (benefitTypeValue != null ? benefitTypeValue.hashCode() : 0);
		text = this.benefitCategory;
		result = result * 31 + (text != null ? text.hashCode() : 0);
		text = this.benefitCategoryNew;
		result = result * 31 + (text != null ? text.hashCode() : 0);
		text = this.benefitDescription;
		result = result * 31 + (text != null ? text.hashCode() : 0);
		text = this.approveComments;
		result = result * 31 + (text != null ? text.hashCode() : 0);
		text = this.user_full_name;
		result = result * 31 + (text != null ? text.hashCode() : 0);
		ArrayList<PruAttachment> attachmentList = this.attachments;
		if (attachmentList != null) {
			attachmentsHash = attachmentList.hashCode();
		}

		// attachments is folded last, so its hash is added after the final multiply.
		return result * 31 + attachmentsHash;
	}

	/**
	 * Lists all fields in declaration order under the label PruDetailResponseModel, which is not
	 * the class name.
	 */
	public String toString() {
		return AppUtils.newStringBuilder("PruDetailResponseModel(pk=").append(this.pk).append(", img=").append(this.img).append(", display=").append(this.display).append(", thumbnail=").append(this.thumbnail).append(", userName=").append(this.userName).append(", dependent=").append(this.dependent).append(", status=").append(this.status).append(", updated=").append(this.updated).append(", created=").append(this.created).append(", receiptNumber=").append(this.receiptNumber).append(", dateOfReceipt=").append(this.dateOfReceipt).append(", amount=").append(this.amount).append(", units=").append(this.units).append(", remarks=").append(this.remarks).append(", benefitType=").append(this.benefitType).append(", benefitCategory=").append(this.benefitCategory).append(", benefitCategoryNew=").append(this.benefitCategoryNew).append(", benefitDescription=").append(this.benefitDescription).append(", approveComments=").append(this.approveComments).append(", user_full_name=").append(this.user_full_name).append(", attachments=").append(this.attachments).append(")").toString();
	}

	/**
	 * Reads the fields in exactly the order writeToParcel wrote them and hands them to the
	 * constructor, which runs its null checks again.
	 */
	public static final class PruDetailResponseCreator implements Parcelable.Creator {
		public final Object createFromParcel(Parcel in) {
			// A null parcel makes checkNotNullParameter throw, so the throw null after it is not
			// reached.
			if (in == null) {
				Intrinsics.checkNotNullParameter(null, "in");throw null;
			}else {
				int pk = in.readInt();
				String img = in.readString();
				String display = in.readString();
				String thumbnail = in.readString();
				String userName = in.readString();
				// Read inline by calling the CREATOR directly, which matches the untagged write of
				// dependent.
				Dependent dependent = (Dependent) Dependent.CREATOR.createFromParcel(in);
				int status = in.readInt();
				String updated = in.readString();
				String created = in.readString();
				String receiptNumber = in.readString();
				String dateOfReceipt = in.readString();
				double amount = in.readDouble();
				int units = in.readInt();
				String remarks = in.readString();

				BenefitTypePru benefitType = (BenefitTypePru) BenefitTypePru.CREATOR.createFromParcel(in);
				String benefitCategory = in.readString();
				String benefitCategoryNew = in.readString();
				String benefitDescription = in.readString();
				String approveComments = in.readString();
				// readString returns null for a string that was written as null. For
				// approveComments and the other checked strings, the constructor call below then
				// throws instead of building a half-valid object.
				String userFullName = in.readString();
				int attachmentCount = in.readInt();
				// The count sizes the list up front. A count of 0 gives an empty, non-null list,
				// so writeToParcel can run on the result.
				ArrayList<PruAttachment> attachmentList = new ArrayList<>(attachmentCount);

				for (int i = 0; i < attachmentCount; ++i) {
					attachmentList.add((PruAttachment) PruAttachment.CREATOR.createFromParcel(in));
				}

				return new PruDetailResponse(pk, img, display, thumbnail, userName, dependent, status, updated, created, receiptNumber, dateOfReceipt, amount, units, remarks, benefitType, benefitCategory, benefitCategoryNew, benefitDescription, approveComments, userFullName, attachmentList);
			}
		}

		/**
		 * Gives the framework a typed array for unparcelling arrays; each slot starts null.
		 */
		public final Object[] newArray(int size) {
			return new PruDetailResponse[size];
		}
	}
}
