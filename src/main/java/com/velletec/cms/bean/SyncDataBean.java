/*
 * Carries one batch of synchronised data: customers, reminders, defeats, communication records and
 * customer operations, plus the time of the next sync. Each list is stored and returned by
 * reference with no copying, so callers and the bean share the same list instance. Nothing checks
 * the lists for null, so an unset list reads back as null, not empty.
 */
package com.velletec.cms.bean;

import com.velletec.cms.database.Customer;
import com.velletec.cms.database.Defeat;
import com.velletec.cms.database.Records;
import com.velletec.cms.database.Reminds;

import java.util.List;

public class SyncDataBean {

    /**
     * A long with no unit fixed by this class; it defaults to 0 when never set.
     */
    private long NextSyncTime;
    private List<Customer> Customers;
    private List<Reminds> Reminds;
    private List<Defeat> Defeats;
    /**
     * The field is named CommunicationRecords although its element type is Records, and the getter
     * and setter follow the field name.
     */
    private List<Records> CommunicationRecords;
    private List<CustomerOperation> CustomerOperations;


    public long getNextSyncTime() {
        return NextSyncTime;
    }

    public void setNextSyncTime(long nextSyncTime) {
        NextSyncTime = nextSyncTime;
    }

    public List<Customer> getCustomers() {
        return Customers;
    }

    public void setCustomers(List<Customer> customers) {
        Customers = customers;
    }

    public List<Reminds> getReminds() {
        return Reminds;
    }

    public void setReminds(List<Reminds> reminds) {
        Reminds = reminds;
    }

    public List<Defeat> getDefeats() {
        return Defeats;
    }

    public void setDefeats(List<Defeat> defeats) {
        Defeats = defeats;
    }

    public List<Records> getCommunicationRecords() {
        return CommunicationRecords;
    }

    public void setCommunicationRecords(List<Records> communicationRecords) {
        CommunicationRecords = communicationRecords;
    }

    public List<CustomerOperation> getCustomerOperations() {
        return CustomerOperations;
    }

    public void setCustomerOperations(List<CustomerOperation> customerOperations) {
        CustomerOperations = customerOperations;
    }

    /**
     * Pairs a customer id with an integer operation type; the codes for OperationType are not
     * defined in this class.
     */
    public static class CustomerOperation {
        private String CustomerId;
        private int OperationType;

        public String getCustomerId() {
            return CustomerId;
        }

        public void setCustomerId(String customerId) {
            CustomerId = customerId;
        }

        public int getOperationType() {
            return OperationType;
        }

        public void setOperationType(int operationType) {
            OperationType = operationType;
        }
    }
}
