/*
 * Holds one mutable account string, which whoever handles the event writes and the poster later
 * reads.
 */
package com.pingan.event.channel;

/**
 * Answered in place by the subscriber: the poster reads the account after post returns.
 */
public class ChannelAccountEvent {
	private String account;

	public String getAccount() {
		return account;
	}

	public void setAccount(String account) {
		this.account = account;
	}
}
