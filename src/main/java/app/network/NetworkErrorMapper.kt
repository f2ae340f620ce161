/*
 * Converts a Throwable from a network call into a NetworkError with a code and a localized message
 * from ResourceUtils. A Retrofit HttpException goes to mapHttpError, which keeps the HTTP status
 * as the code. Unknown host, timeout, socket timeout and SSL handshake failures get codes 1001 to
 * 1004. Anything else gets -1 with the exception's message appended to a generic text.
 */
package app.network

import app.layout.ext.ResourceUtils
import com.dalsalor.zero.http.helper.NetworkError
import com.dalsalor.zerohly.R
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.concurrent.TimeoutException
import javax.net.ssl.SSLHandshakeException
import retrofit2.HttpException

/**
 * <p>
 * 网络异常映射成应用网络异常的类
 */
class NetworkErrorMapper(
    private val throwable: Throwable
) {

    /**
     * Branches are checked in order and the first matching type wins. SocketTimeoutException is
     * not a TimeoutException subclass, so it reaches its own branch and gets 1003 rather than
     * 1002.
     */
    fun toNetworkError(): NetworkError {
        // For example, an IOException with message "reset" matches none of the branches and gives
        // code -1 with network_other_exception followed by reset.
        return when (throwable) {

            // HTTP 错误码
            is HttpException -> mapHttpError(throwable)

            // 未知主机
            is UnknownHostException -> NetworkError(
                code = 1001,
                message = ResourceUtils.getString(R.string.network_error)
            )

            // 超时error
            is TimeoutException -> NetworkError(
                code = 1002,
                message = ResourceUtils.getString(R.string.network_connection_timed_out)
            )

            // socket连接超时
            is SocketTimeoutException -> NetworkError(
                code = 1003,
                message = ResourceUtils.getString(R.string.network_connection_timed_out)
            )

            is SSLHandshakeException -> NetworkError(
                code = 1004,
                message = ResourceUtils.getString(R.string.certificate_verification_failed)
            )

            else -> NetworkError(
                code = -1,
                message = ResourceUtils.getString(R.string.network_other_exception) + throwable.message
            )
        }
    }

    /**
     * Statuses listed here get specific messages and keep their status as the code. Any other
     * status, such as 502, keeps its code but gets the generic network_error message.
     */
    private fun mapHttpError(e: HttpException): NetworkError {
        // The code is read from the HTTP response status carried by the exception.
        return when (e.code()) {
            405 -> { //缺少参数
                NetworkError(
                    code = 405,
                    message = ResourceUtils.getString(R.string.missing_parameters)
                )
            }
            404 -> { //资源不存在
                NetworkError(
                    code = 404,
                    message = ResourceUtils.getString(R.string.resource_does_not_exist)
                )
            }
            403 -> { //请求被拒绝
                NetworkError(
                    code = 403,
                    message = ResourceUtils.getString(R.string.request_denied)
                )
            }
            503 -> { //503服务不可用
                NetworkError(
                    code = 503,
                    message = ResourceUtils.getString(R.string.server_unavailable)
                )
            }
            500 -> { //500 服务器内部错误
                NetworkError(
                    code = 500,
                    message = ResourceUtils.getString(R.string.server_internal_error)
                )
            }
            408 -> { //408 服务器执行超时
                NetworkError(
                    code = 408,
                    message = ResourceUtils.getString(R.string.server_execution_timeout)
                )
            }
            401 -> {
                // 未认证
                NetworkError(
                    code = 401,
                    message = ResourceUtils.getString(R.string.operation_is_not_authorized)
                )
            }
            else -> {
                // The code is the response's own status, so callers can still tell unlisted
                // statuses apart.
                NetworkError(
                    code = e.code(),
                    message = ResourceUtils.getString(R.string.network_error)
                )
            }
        }
    }

}
