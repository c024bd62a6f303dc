/*
 * Holds one user's name, host IP and numeric ID as plain mutable fields, with no checks, defaults
 * beyond Java's, or change notification.
 */
package de.sollatra.admintool.business;

public class User {
	
	private String userName;
	private String hostIP;
	private int userID;
	
	public String getHostIP() {
		return hostIP;
	}
	public void setHostIP(String hostIP) {
		this.hostIP = hostIP;
	}
	public int getUserId() {
		return userID;
	}
	public void setUserId(int userId) {
		this.userID = userId;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

}
