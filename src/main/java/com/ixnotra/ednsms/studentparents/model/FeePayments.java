/*
 * Holds one fee line read from or written as JSON: a rank, an id, a heading and an amount, all
 * kept as strings.
 */
package com.ixnotra.ednsms.studentparents.model;

import com.google.gson.annotations.SerializedName;

public class FeePayments {

    @SerializedName("rank")
    private String rank;

    /**
     * The JSON id and heading keys land in feeParticularId and feeParticularName.
     */
    @SerializedName("id")
    private String feeParticularId;

    @SerializedName("heading")
    private String feeParticularName;

    @SerializedName("amount")
    private String amount;


    /**
     * The id is the last argument, after the amount, though it is the second field; callers must
     * pass values in this order.
     */
    public FeePayments(String rank, String feeParticularName, String amount, String id) {
        this.rank = rank;
        this.feeParticularName = feeParticularName;
        this.amount = amount;
        this.feeParticularId = id;
    }

    public String getRank() {
        return rank;
    }

    public void setRank(String rank) {
        this.rank = rank;
    }

    public String getFeeParticularName() {
        return feeParticularName;
    }

    public void setFeeParticularName(String feeParticularName) {
        this.feeParticularName = feeParticularName;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getFeeParticularId() {
        return feeParticularId;
    }

    public void setFeeParticularId(String feeParticularId) {
        this.feeParticularId = feeParticularId;
    }
}
