/*
 * Computes the wait until the next multiple of the greatest common divisor of the ad durations,
 * counted from midnight. getSyncTime returns that moment as a Date, and getSyncDelay returns the
 * wait itself. Both fall back to now or zero for a null or empty list, or a zero total.
 */
package cn.daldeno.taxiappkotlin.util

import cn.daldeno.kurotool.datastructure.CircularList
import cn.daldeno.kurotool.util.LogUtil
import cn.daldeno.kurotool.util.TimeUtil
import cn.daldeno.taxiappkotlin.logic.model.Advertise
import java.util.Date

object SyncUtil {

    /**
     * 获取同步时间
     */
    fun getSyncTime(circularList: CircularList<Advertise>?): Date {
        return if (circularList==null||circularList.size()==0) Date()
        else{
            val list = mutableListOf<Int>()
            var total=0
            for(i in 0 until circularList.size()){
                LogUtil.e("getSyncTime index :$i")
                val item = circularList.getItem(i)
                total+=item.duration.toInt()
                list.add(item.duration.toInt())
            }
            val nGys = nGys(list, list.size)
            // When every duration is zero the divisor would be zero, so this check keeps the
            // modulo from running.
            if (total>0){
                val currentTime = System.currentTimeMillis()
                val pastSeconds = TimeUtil.pastSeconds(null, "00:00",currentTime)
                LogUtil.e("当前过去多少秒: $pastSeconds，广告列表总时长 $total,公约数：$nGys")
                // The durations are in milliseconds.
                val delay = nGys- pastSeconds * 1000 % nGys
                LogUtil.e("同步时间delay: $delay")
                Date(currentTime+ delay)
            }else Date()

        }
    }

    fun getSyncDelay(circularList: CircularList<Advertise>?): Long {
        return if (circularList==null||circularList.size()==0) 0
        else{
            val list = mutableListOf<Int>()
            var total=0
            for(i in 0 until circularList.size()){
                LogUtil.e("getSyncTime index :$i")
                val item = circularList.getItem(i)
                total+=item.duration.toInt()
                list.add(item.duration.toInt())
            }
            val nGys = nGys(list, list.size)
            if (total>0){
                val currentTime = System.currentTimeMillis()
                val pastSeconds = TimeUtil.pastSeconds(null, "00:00",currentTime)
                LogUtil.e("当前过去多少秒: $pastSeconds，广告列表总时长 $total,公约数：$nGys")
                val delay = nGys- pastSeconds * 1000 % nGys
                LogUtil.e("同步时间delay: $delay")
                delay
            }else 0
        }
    }
    fun gys(x: Int, y: Int): Int {
        // Euclid's algorithm: gys(18, 12) goes to gys(12, 6), then gys(6, 0), giving 6.
        return if (y != 0) gys(y, x % y) else x
    }
    /**
     *  N个数字求最大公约数
     */
    fun nGys(target:MutableList<Int>,z:Int):Int{
        // z counts the leading items used and must be at least 1. For [12, 18, 8] with z 3, this
        // gives gys(8, gys(18, 12)) = gys(8, 6) = 2.
        return if(z == 1){
            target[0]
        }else{
            //求出前z-1个数的最大公约数
            val m=nGys(target,z-1)
            //最后一个数和前面的数求最大公约数
            gys(target[z-1],m)
        }
    }

}
