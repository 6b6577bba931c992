/*
 * Renders a readiness card with a headline, a current-step label and a bar. The headline shows how
 * many of four steps are done, or an acceptance message once the documents are both accepted and
 * finished. The bar fills to step out of four.
 */
package app.order.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.IntState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.order.theme.ProgressCompleteColor

@Composable
internal fun StepProgressContent(step: Int, accepted: Boolean, finished: Boolean, currentStep: IntState) {
    Column(
        modifier = Modifier.padding(14.dp)
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = if (accepted && finished) "Документы приняты" else "Готовность: $step из 4 шагов",
                modifier = Modifier.weight(1f),
                color = Color.White,
                fontWeight = FontWeight.SemiBold,
                style = MaterialTheme.typography.titleMedium
            )
            Text(
                text = "Шаг ${currentStep.intValue}/4",
                color = Color.Gray,
                fontWeight = FontWeight.Medium,
                style = MaterialTheme.typography.labelLarge
            )
        }
        LinearProgressIndicator(
            progress = { step / 4f },
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 10.dp)
                .height(6.dp)
                .clip(RoundedCornerShape(3.dp)),
            color = if (step == 4) ProgressCompleteColor else Color.Gray,
            trackColor = Color.DarkGray
        )
    }
}
