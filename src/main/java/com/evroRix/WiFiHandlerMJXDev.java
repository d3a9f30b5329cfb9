/*
 * Video comes from a clientMJX aimed at the given IP and video port, while control packets travel
 * as UDP datagrams. Calls run in order: construct, initSendControlData to bind the local socket
 * and resolve the host, then sendControlData for each packet; stopVideo ends the video and closes
 * the socket.
 */
package com.evroRix;

import android.content.Context;

import com.ralmerex.clientMJX;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.UnknownHostException;

public class WiFiHandlerMJXDev extends WiFiHandler{
	private DatagramSocket socket = null;
	private InetAddress Inetaddress = null;
	private clientMJX show;
	private int videoPort;
	private int controlPort;
	private String iP;
	
	public WiFiHandlerMJXDev(Context context, String ip, String videoPort, String controlPort, int controlDataFormat) {
		super(controlDataFormat);
		iP = ip;
		// Non-numeric port text throws NumberFormatException here, before the video client is
		// created.
		this.videoPort = Integer.parseInt(videoPort);// video port...
		this.controlPort = Integer.parseInt(controlPort);// control port...
		show = new clientMJX(context);
		show.setIpAndPort(ip, this.videoPort);
	}
	
	@Override
	public boolean startVideo(Object obj) {
		show.Start();
		// Reports true whatever Start does.
		return true;
	}

	@Override
	public void stopVideo(Object obj) {
		show.Stop();
		// The field keeps the closed socket, so later sends reach socket.send, where the exception
		// is caught and printed, until initSendControlData runs again.
		if(socket != null)
			socket.close();
	}
	
	@Override
	public void initSendControlData(Object obj) {
		try {
			// If binding or the address fails, the error is only printed and sendControlData then
			// sends nothing.
			socket = new DatagramSocket(controlPort);
			Inetaddress = InetAddress.getByName(iP);
		} catch (SocketException e) {
			e.printStackTrace();
		} catch (UnknownHostException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void sendControlData(byte[] cmdData) {
		// Nulls here mean init was skipped or failed; the packet is dropped without notice.
		if (socket == null || Inetaddress == null) {
			return;
		}
		try {
			// Packets always go to remote port 60034; controlPort is only the local port the
			// socket binds.
			DatagramPacket send_packet = new DatagramPacket(cmdData, cmdData.length, Inetaddress, 60034);
			socket.send(send_packet);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	@Override
	public boolean takePhoto(Object obj, String destPath) {
		show.Lw_Photo_Start();
		return true;
	}

	@Override
	public void startRecord(Object obj) {
		show.Lw_Recording_Start();
	}

	@Override
	public void stopRecord(Object obj) {
		show.Lw_Recording_Stop();
	}
}
