// Stand-in for the maker's utility library (cn.daldeno.kurotool), which can't be had: only this type is used
// (PlayActivity's wsManager field); the app's own link is cn.daldeno.taxiappkotlin.logic.network.WsManager.
package cn.daldeno.kurotool.net.webSocket

class WsManager
